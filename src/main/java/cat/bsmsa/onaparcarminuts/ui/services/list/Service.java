/*
 * Describes one entry of the services list, holding its id, its Type, display ints for logo, title
 * and description, and several flags. All fields are set through the ten-argument constructor.
 * ServicesActivity branches on getType() to decide which screen to open for a service.
 */
package cat.bsmsa.onaparcarminuts.ui.services.list;

import cat.bsmsa.onaparcarminuts.helpers.service.ServicesHelper;

public class Service {

    public static final int NO_BUTTON = -1;

    // DATA
    private final Integer serviceId;
    private final Type type;
    private final boolean active;
    private final int logo;
    private final int title;
    private final int desc;
    private final boolean enable;
    private boolean btnLink;
    private boolean hasPermissions;

    private final boolean vinculate;

    /**
     * Delegates to the full constructor with vinculate fixed to false, so callers that never pass
     * it get a non-vinculated service.
     */
    public Service(Integer serviceId, Type type, boolean active, int logo, int title, int desc, boolean enable, boolean btnLink,
                   boolean hasPermissions) {
        this(serviceId, type, active, logo, title, desc, enable, btnLink, hasPermissions, false);
    }

    public Service(Integer serviceId, Type type, boolean active, int logo, int title, int desc, boolean enable, boolean btnLink,
                   boolean hasPermissions, boolean vinculate) {
        this.serviceId = serviceId;
        this.type = type;
        this.active = active;
        this.logo = logo;
        this.title = title;
        this.desc = desc;
        this.enable = enable;
        this.btnLink = btnLink;
        this.hasPermissions = hasPermissions;
        this.vinculate = vinculate;
    }

    public boolean isActive() {
        return active;
    }

    public Integer getServiceId() {
        return serviceId;
    }

    public Type getType() {
        return type;
    }

    public int getLogo() {
        return logo;
    }

    public int getTitle() {
        return title;
    }

    public int getDesc() {
        return desc;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean hasBtnLink() {
        return this.btnLink;
    }

    public boolean hasPermissions() {
        return hasPermissions;
    }

    public boolean isEndolla() {
        // Endolla is identified by service id 3
        return this.serviceId != null && this.serviceId.equals(ServicesHelper.Services.Endolla.ID);
    }

    public boolean isVinculate() {
        return vinculate;
    }

    /**
     * ServicesActivity maps each of these four constants to its own configuration and activation
     * path.
     */
    public enum Type {
        APPARKB,
        AGILPARK,
        ENDOLLA,
        BICING
    }

}
