/*
 * Checks DNI, NIE and CIF document numbers by recomputing the control character from the first
 * eight characters and comparing the rebuilt string with the whole input. isValid and
 * isValidDniOrCif route by the first character and return a ValidateDocumentNumberResp with the
 * verdict and the uppercased number, while validateNIE and validateDNIorCIF reduce that to a
 * boolean. The routing methods let exceptions escape for input shorter than eight characters or
 * with non-digits where digits are expected; the boolean wrappers turn those into false.
 */
package cat.bsmsa.onaparcarminuts.utils;

import cat.bsmsa.onaparcarminuts.api.model.ValidateDocumentNumberResp;

public class NIFValidator {
    private static final String TAG = NIFValidator.class.getSimpleName();

    /**
     * Control letters for DNI and NIE, indexed by the number modulo 23; the string holds 23
     * letters, so every remainder is a valid index.
     */
    private static final String LETRAS_NIF = "TRWAGMYFPDXBNJZSQVHLCKE";
    private static final String LETRAS_NIE = "XYZ";
    private static final String LETRAS_CIF = "ABCDEFGHJKLMNPQRSUVW";
    /**
     * CIF first letters whose control character is a letter from DIGIT_CONTROL_CIF rather than a
     * digit.
     */
    private static final String LETRA_CIF = "KPQRSNW";
    /**
     * Maps a control digit 0 to 9 to the letter at that index, e.g. 1 to A.
     */
    private static final String DIGIT_CONTROL_CIF = "JABCDEFGHI";

    private NIFValidator() {
        throw new IllegalStateException("Utility class");
    }

    public static boolean validateNIE(String userBadge) {
        try {
            return isValidNIE(userBadge).getValid();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean validateDNIorCIF(String userBadge) {
        try {
            return isValidDniOrCif(userBadge).getValid();
        } catch (Exception e) {
            return false;
        }
    }

    public static ValidateDocumentNumberResp isValid(String documentNumber) {
        ValidateDocumentNumberResp resp = null;
        documentNumber = documentNumber.toUpperCase();
        String firstCharacter = documentNumber.substring(0, 1);
        // X, Y and Z are not in LETRAS_CIF, so each first character reaches exactly one of the
        // three checks.
        if (LETRAS_CIF.contains(firstCharacter)) {
            //es un CIF
            resp = isCifValido(documentNumber);
        } else if (LETRAS_NIE.contains(firstCharacter)) {
            //es un NIE
            resp = isNieValido(documentNumber);
        } else {
            //es un DNI
            resp = isDniValido(documentNumber);
        }

        return resp;
    }

    public static ValidateDocumentNumberResp isValidNIE(String documentNumber) {
        return isNieValido(documentNumber.toUpperCase());
    }

    public static ValidateDocumentNumberResp isValidDniOrCif(String documentNumber) {
        ValidateDocumentNumberResp resp = null;
        documentNumber = documentNumber.toUpperCase();
        String firstCharacter = documentNumber.substring(0, 1);
        // Without an NIE branch, an X, Y or Z prefix goes to the DNI check, whose Integer.parseInt
        // throws NumberFormatException.
        if (LETRAS_CIF.contains(firstCharacter)) {
            //es un CIF
            resp = isCifValido(documentNumber);
        } else {
            //es un DNI
            resp = isDniValido(documentNumber);
        }

        return resp;
    }

    private static String calculaDni(String valor) {
        char letra;
        valor = completaCeros(valor, 8);
        if (valor.length() == 9) {
            valor = valor.substring(0, valor.length() - 1);
        }
        letra = calculaLetra(valor);
        return valor + letra;
    }

    private static String calculaNie(String valor) {
        char letra;
        if (valor.length() == 9) {
            valor = valor.substring(0, valor.length() - 1);
        }
        // the NIE prefix letter stands for a digit when computing the control letter
        String numero = null;
        if (valor.startsWith("X")) {
            numero = valor.replace('X', '0');
        } else if (valor.startsWith("Y")) {
            numero = valor.replace('Y', '1');
        } else if (valor.startsWith("Z")) {
            numero = valor.replace('Z', '2');
        }
        letra = calculaLetra(numero);
        return valor + letra;
    }

    private static String calculaCif(String valor) {
        String digito_control = "";
        digito_control = calculaDigitoControl(valor);
        return valor + digito_control;
    }

    /**
     * Doubles one digit and adds the digits of the product: 7 gives 14, then 1 + 4 = 5.
     */
    private static int posicionImpar(String valor) {
        int sum = parseInt(valor) * 2;
        return ((sum / 10) + (sum % 10));
    }

    private static ValidateDocumentNumberResp isDniValido(String documentNumber) {
        // The comparison is against the whole input, so a valid number is exactly nine characters:
        // 12345678 % 23 = 14, index 14 is Z, so only "12345678Z" passes.
        String nif = calculaDni(documentNumber.substring(0, 8));
        ValidateDocumentNumberResp validateDocumentNumberResp = new ValidateDocumentNumberResp();
        validateDocumentNumberResp.setValid(documentNumber.equals(nif));
        validateDocumentNumberResp.setDocumentNumber(documentNumber.toUpperCase());
        return validateDocumentNumberResp;
    }

    private static ValidateDocumentNumberResp isNieValido(String documentNumber) {
        // For "X1234567L", X becomes 0, 1234567 % 23 = 19 and index 19 is L, so the rebuilt string
        // matches.
        String nif = calculaNie(documentNumber.substring(0, 8));
        ValidateDocumentNumberResp validateDocumentNumberResp = new ValidateDocumentNumberResp();
        validateDocumentNumberResp.setValid(documentNumber.equals(nif));
        validateDocumentNumberResp.setDocumentNumber(documentNumber.toUpperCase());
        return validateDocumentNumberResp;
    }

    private static ValidateDocumentNumberResp isCifValido(String documentNumber) {
        String nif = calculaCif(documentNumber.substring(0, 8));
        ValidateDocumentNumberResp validateDocumentNumberResp = new ValidateDocumentNumberResp();
        validateDocumentNumberResp.setValid(documentNumber.equals(nif));
        validateDocumentNumberResp.setDocumentNumber(documentNumber.toUpperCase());
        return validateDocumentNumberResp;
    }

    private static char calculaLetra(String valor) {
        int IndexLetra = 0;
        IndexLetra = parseInt(valor) % 23;
        return LETRAS_NIF.charAt(IndexLetra);
    }

    private static String calculaDigitoControl(String valor) {
        String digitocontrol = "";
        int total = 0;
        int sumapar = 0;
        int sumaimpar = 0;
        int digito_control = 0;

        // The seven digits after the leading letter; valor is then cut to that letter alone for
        // the LETRA_CIF test.
        String firtDigito = valor.substring(1);
        firtDigito = firtDigito.substring(0, 7);

        valor = valor.substring(0, 1);

        // Positions 1, 3 and 5 (0-based) are summed as they are, positions 0, 2, 4 and 6 through
        // posicionImpar. For "A5881850": 8+1+5 = 14 and 1+7+7+0 = 15, total 29, control 10 - 9 =
        // 1, giving "A58818501"; with a leading P, a LETRA_CIF letter, the control is A instead.
        for (int i = 1; i < firtDigito.length(); i = i + 2) {

            sumapar = sumapar + parseInt("" + firtDigito.charAt(i));
        }

        for (int i = 0; i < firtDigito.length(); i = i + 2) {

            sumaimpar = sumaimpar + posicionImpar("" + firtDigito.charAt(i));
        }

        total = sumapar + sumaimpar;

        digito_control = 10 - (total % 10);

        // A total that is a multiple of 10 gives 10 here, which is folded to 0 so it stays one
        // digit and a valid index into DIGIT_CONTROL_CIF.
        if (digito_control == 10) {

            digito_control = 0;
        }

        if (LETRA_CIF.contains(valor)) {

            digitocontrol = "" + DIGIT_CONTROL_CIF.charAt(digito_control);
            return digitocontrol;

        } else {

            digitocontrol = digitocontrol + digito_control;
            return digitocontrol;
        }
    }

    private static int parseInt(String valor) {
        return Integer.parseInt(valor);
    }

    /**
     * Left-pads with zeros: "123" with tamanyo 8 becomes "00000123".
     */
    private static String completaCeros(String valor, int tamanyo) {
        String strzero = "0";
        while (valor.length() < tamanyo) {
            valor = strzero + valor;
        }
        return valor;
    }
}
