package stubserver;

/**
 * Test-only: the one way past the payment gateway stand-in, which settles nothing. A card recorded
 * here, as the gateway's page records one, lets what the user owes be settled against it.
 */
public final class PayingCard {

    private PayingCard() {
    }

    public static void seed(State state, State.User u, String number) {
        synchronized (state) {
            state.recordCard(u, number, "12/30", u.firstName + " " + u.lastName);
            u.cardPays = true;
        }
    }
}
