/*
 * Holds the JSON body of an OAuth token response: Gson fills each field by matching the JSON key
 * in its @SerializedName annotation, and the Swagger annotations only describe the model for
 * generated documentation. Besides the standard token fields it carries several optional Boolean
 * flags, a string list, a user id and a post-login dialog value. Objects are mutable beans built
 * through the no-argument constructor and setters. Equality, hashing and the text form all cover
 * the same thirteen fields, so a change to one field list should be made in all three methods.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

@ApiModel(
        description = ""
)
public class OAuthDetails {
    /**
     * Gson matches these key strings exactly and case-sensitively, so each key must be spelled as
     * the server sends it, including the leading capitals on the flag keys below.
     */
    @SerializedName("access_token")
    private String accessToken = null;
    @SerializedName("token_type")
    private String tokenType = null;
    @SerializedName("refresh_token")
    private String refreshToken = null;
    /**
     * BigDecimal accepts both integer and fractional JSON numbers, but it keeps their scale, which
     * matters for equals and hashCode below.
     */
    @SerializedName("expires_in")
    private BigDecimal expiresIn = null;
    @SerializedName("scope")
    private String scope = null;
    /**
     * The flags are boxed Booleans so that a missing key stays null and is not read as false;
     * unboxing a null into a primitive boolean throws NullPointerException.
     */
    @SerializedName("PsetCreditCard")
    private Boolean psetCreditCard = null;
    @SerializedName("PaddVehicles")
    private Boolean paddVehicles = null;
    @SerializedName("PlegalEntityList")
    private String plegalEntityList = null;
    @SerializedName("PisAdmin")
    private Boolean pisAdmin = null;
    @SerializedName("PfineAnnulation")
    private Boolean pfineAnnulation = null;
    @SerializedName("jti")
    private String jti = null;
    @SerializedName("userId")
    private Integer userId = null;
    @SerializedName("postLoginDialog")
    private String postLoginDialog = null;

    /**
     * The required flag is only documentation metadata and nothing in this class enforces it; if
     * the response omits the key, this getter returns null.
     */
    @ApiModelProperty(
            required = true
    )
    public String getAccessToken() {
        return this.accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @ApiModelProperty(
            required = true
    )
    public String getTokenType() {
        return this.tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    @ApiModelProperty(
            required = true
    )
    public String getRefreshToken() {
        return this.refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    @ApiModelProperty(
            required = true
    )
    public BigDecimal getExpiresIn() {
        return this.expiresIn;
    }

    public void setExpiresIn(BigDecimal expiresIn) {
        this.expiresIn = expiresIn;
    }

    @ApiModelProperty(
            required = true
    )
    public String getScope() {
        return this.scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    /**
     * Optional properties carry no required flag, so callers should expect null here whenever the
     * server leaves the key out.
     */
    @ApiModelProperty("")
    public Boolean getPsetCreditCard() {
        return this.psetCreditCard;
    }

    public void setPsetCreditCard(Boolean psetCreditCard) {
        this.psetCreditCard = psetCreditCard;
    }

    @ApiModelProperty("")
    public Boolean getPaddVehicles() {
        return this.paddVehicles;
    }

    public void setPaddVehicles(Boolean paddVehicles) {
        this.paddVehicles = paddVehicles;
    }

    @ApiModelProperty("")
    public String getPlegalEntityList() {
        return this.plegalEntityList;
    }

    public void setPlegalEntityList(String plegalEntityList) {
        this.plegalEntityList = plegalEntityList;
    }

    @ApiModelProperty("")
    public Boolean getPisAdmin() {
        return this.pisAdmin;
    }

    public void setPisAdmin(Boolean pisAdmin) {
        this.pisAdmin = pisAdmin;
    }

    @ApiModelProperty("")
    public Boolean getPfineAnnulation() {
        return this.pfineAnnulation;
    }

    public void setPfineAnnulation(Boolean pfineAnnulation) {
        this.pfineAnnulation = pfineAnnulation;
    }

    @ApiModelProperty(
            required = true
    )
    public String getJti() {
        return this.jti;
    }

    public void setJti(String jti) {
        this.jti = jti;
    }

    @ApiModelProperty(
            required = true
    )
    public Integer getUserId() {
        return this.userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    @ApiModelProperty("")
    public String getPostLoginDialog() {
        return this.postLoginDialog;
    }

    public void setPostLoginDialog(String postLoginDialog) {
        this.postLoginDialog = postLoginDialog;
    }

    /**
     * Two objects are equal only if they are of exactly the same class, so a subclass instance
     * never equals an OAuthDetails. After that, all thirteen fields must match, and Objects.equals
     * treats two nulls as equal.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            OAuthDetails oAuthDetails = (OAuthDetails) o;
            // expiresIn is compared with BigDecimal.equals, which checks the scale. For example,
            // 3600 and 3600.0 have the same value but compare unequal here, and a comparison with
            // compareTo would be needed to treat them as the same.
            return Objects.equals(this.accessToken, oAuthDetails.accessToken) && Objects.equals(this.tokenType, oAuthDetails.tokenType) && Objects.equals(this.refreshToken, oAuthDetails.refreshToken) && Objects.equals(this.expiresIn, oAuthDetails.expiresIn) && Objects.equals(this.scope, oAuthDetails.scope) && Objects.equals(this.psetCreditCard, oAuthDetails.psetCreditCard) && Objects.equals(this.paddVehicles, oAuthDetails.paddVehicles) && Objects.equals(this.plegalEntityList, oAuthDetails.plegalEntityList) && Objects.equals(this.pisAdmin, oAuthDetails.pisAdmin) && Objects.equals(this.pfineAnnulation, oAuthDetails.pfineAnnulation) && Objects.equals(this.jti, oAuthDetails.jti) && Objects.equals(this.userId, oAuthDetails.userId) && Objects.equals(this.postLoginDialog, oAuthDetails.postLoginDialog);
        } else {
            return false;
        }
    }

    /**
     * Must fold in exactly the fields that equals compares, or equal objects could hash
     * differently. Objects.hashCode gives 0 for null, so an object with every field null hashes to
     * 17 times 31 to the thirteenth power, wrapped by int overflow.
     */
    public int hashCode() {
        // Seeded with 17, then each field folded in with a factor of 31
        int result = 17;
        result = 31 * result + Objects.hashCode(this.accessToken);
        result = 31 * result + Objects.hashCode(this.tokenType);
        result = 31 * result + Objects.hashCode(this.refreshToken);
        result = 31 * result + Objects.hashCode(this.expiresIn);
        result = 31 * result + Objects.hashCode(this.scope);
        result = 31 * result + Objects.hashCode(this.psetCreditCard);
        result = 31 * result + Objects.hashCode(this.paddVehicles);
        result = 31 * result + Objects.hashCode(this.plegalEntityList);
        result = 31 * result + Objects.hashCode(this.pisAdmin);
        result = 31 * result + Objects.hashCode(this.pfineAnnulation);
        result = 31 * result + Objects.hashCode(this.jti);
        result = 31 * result + Objects.hashCode(this.userId);
        result = 31 * result + Objects.hashCode(this.postLoginDialog);
        return result;
    }

    /**
     * Builds one line per field in declaration order, framed by a class header and a closing
     * brace. A null field prints as the word null, and the access and refresh token strings appear
     * in full.
     */
    public String toString() {
        return "class OAuthDetails {\n" + "  accessToken: " + this.accessToken + "\n" + "  tokenType: " + this.tokenType + "\n" + "  refreshToken: " + this.refreshToken + "\n" + "  expiresIn: " + this.expiresIn + "\n" + "  scope: " + this.scope + "\n" + "  psetCreditCard: " + this.psetCreditCard + "\n" + "  paddVehicles: " + this.paddVehicles + "\n" + "  plegalEntityList: " + this.plegalEntityList + "\n" + "  pisAdmin: " + this.pisAdmin + "\n" + "  pfineAnnulation: " + this.pfineAnnulation + "\n" + "  jti: " + this.jti + "\n" + "  userId: " + this.userId + "\n" + "  postLoginDialog: " + this.postLoginDialog + "\n" + "}\n";
    }
}
