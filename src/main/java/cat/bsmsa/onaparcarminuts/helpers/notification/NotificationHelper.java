/*
 * Maps a notification's numeric type id onto the Type enum, then derives from that type the icon
 * to show and whether the notification offers more detail. getType pulls the BigDecimal id out of
 * the notification and passes it to getTypeByNotificationId, which falls back to
 * NOTIFICACIO_SENSE_ACCIO. As a result, getIcon and hasMoreInfo always receive a non-null type
 * when given a notification. The static helpers share no state.
 */
package cat.bsmsa.onaparcarminuts.helpers.notification;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.model.Notification;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;

import java.math.BigDecimal;

/**
 *
 * Class in charge of deciding what type the notification is
 *
 */
public class NotificationHelper {

    public NotificationHelper(Context context) {
        super();

    }

    /**
     * A null notification and a missing notification type both yield a null id, which resolves to
     * NOTIFICACIO_SENSE_ACCIO.
     */
    public static  Type getType(cat.bsmsa.onaparcarminuts.api.model.Notification notification){
        Type type = null;
        BigDecimal notificationTypeId = null;

        if(notification!=null && notification.getNotificationType()!=null){
            notificationTypeId = notification.getNotificationType().getNotificationTypeId();
        }

        type = getTypeByNotificationId(notificationTypeId);

        return type;
    }

    /**
     * Scans every constant comparing intValue(), which drops any fraction, so 100.7 matches
     * ENTRADA_APARCAMENT (100). An unmatched id such as 7, or null, returns
     * NOTIFICACIO_SENSE_ACCIO rather than null.
     */
    public static  Type getTypeByNotificationId(BigDecimal notificationTypeId){

        if(notificationTypeId!=null) {
            for (Type type : Type.class.getEnumConstants()) {
                if (type.getId() == notificationTypeId.intValue()) {
                    return type;
                }
            }
        }

        return Type.NOTIFICACIO_SENSE_ACCIO;

    }

    /**
     * Resolves the resource id through getIcon, so types without their own icon get its default.
     */
    public static Drawable getDrawable(Context context,cat.bsmsa.onaparcarminuts.api.model.Notification notification){
        Resources res = context.getResources();
        Drawable icon = res.getDrawable(getIcon(notification));
        return icon;
    }

    public static int getIcon(cat.bsmsa.onaparcarminuts.api.model.Notification notification){

        // This is the default for types with no case below, for example NOVA_VERSIO_APP,
        // NOTICIA_WEBVIEW, CAISHER_PAYMENT and the fallback NOTIFICACIO_SENSE_ACCIO.
        int iconId = R.drawable.ic_notificacio;

        // getType never returns null, so this switch cannot throw on a null enum.
        switch(getType(notification)){


            // All three tow types share one icon.
            case TOW_NOTIFICATION:
            case TOW_NOTICE_ENTRY_DIPOSIT:
            case TOW_NOTICE_MOVEMENT:
                iconId = R.mipmap.ic_grua;
                break;

            case NOU_SERVEI_DISPONIBLE:
                iconId = R.mipmap.ic_notification_servei_nou;
                break;
            case PERIODE_CONTAMINACIO:
                iconId = R.mipmap.ic_notification_co2;
                break;
            case SORTIDA_APARCAMENT:
                iconId = R.mipmap.ic_notification_sortida_parking;
                break;
            case ENTRADA_APARCAMENT:
                iconId = R.mipmap.ic_notification_entrada_parking;
                break;
            case TARGETA_CADUCADA:
                iconId = R.mipmap.ic_notification_targeta_caducada;
                break;
            case TARGETA_CADUCITAT_PROXIMA:
                iconId = R.mipmap.ic_notification_apunt_caducar;
                break;
            case DETALL_TIQUET:
                iconId = R.mipmap.ic_notification_info_ticket;
                break;

            case INICI_RECARREGA:
                iconId = R.mipmap.ic_inici_endolla;
                break;

            case FI_RECARREGA:
                iconId = R.mipmap.ic_fi_endolla;
                break;

            // A cancelled charge and a charging-group error share the same icon.
            case CANCELLADA_RECARREGA:
            case ERROR_CHARGING_GROUP:
                iconId = R.mipmap.ic_descartat_endolla;
                break;

        }

        return iconId;
    }

    /**
     * The notification must be non-null, since its object reference is read directly. A
     * notification without a type id still works and gives false.
     */
    public static boolean hasMoreInfo(cat.bsmsa.onaparcarminuts.api.model.Notification notification){
        return hasMoreInfo(getType(notification),notification.getObjectReference());
    }

    /**
     * The listed types always offer detail, whatever objectReference holds. Every other type
     * except NOTIFICACIO_SENSE_ACCIO depends on a non-empty reference: TOW_NOTIFICATION with an
     * empty reference gives false. A null type can only come from a direct call.
     */
    public static boolean hasMoreInfo(Type type, String objectReference){

        if(type==null){
            return false;
        }

        switch(type){
            case NOTIFICACIO_SENSE_ACCIO:
                return false;
            case ENTRADA_APARCAMENT:
            case SORTIDA_APARCAMENT:
            case DETALL_TIQUET:
            case TARGETA_CADUCITAT_PROXIMA:
            case TARGETA_CADUCADA:
            case INICI_RECARREGA:
            case FI_RECARREGA:
            case CANCELLADA_RECARREGA:
                return true;
            default:
                if(StringUtils.isEmpty(objectReference)){
                    return false;
                } else {
                    return true;
                }
        }
    }

    /**
     * Ids fall into two ranges, 1 to 6 and 100 to 114. getTypeByNotificationId matches on these
     * numbers, so changing an id changes which incoming notifications map to that constant.
     */
    public enum Type {

        PERIODE_CONTAMINACIO(1),
        NOVA_VERSIO_APP(2),
        NOTICIA_URL_NAVEGADOR(3),
        NOTICIA_WEBVIEW(4),
        NOU_SERVEI_DISPONIBLE(5),
        NOTIFICACIO_SENSE_ACCIO(6),
        ENTRADA_APARCAMENT(100),
        SORTIDA_APARCAMENT(101),
        DETALL_TIQUET(102),
        TARGETA_CADUCITAT_PROXIMA(103),
        TARGETA_CADUCADA(104),
        CAISHER_PAYMENT(105),
        CANCELED_TICKET(106),
        UNPAID_TICKET(107),
        INICI_RECARREGA(108),
        FI_RECARREGA(109),
        CANCELLADA_RECARREGA(110),
        TOW_NOTICE_ENTRY_DIPOSIT(111),
        TOW_NOTICE_MOVEMENT(112),
        TOW_NOTIFICATION(113),
        ERROR_CHARGING_GROUP(114);

        private final int id;
        Type(int id) {
            this.id = id;
        }
        public int getId() {
            return id;
        }

    }
}
