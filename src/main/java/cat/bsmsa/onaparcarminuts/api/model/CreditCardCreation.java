/*
 * Carries the string parameters of a card-registration request: amount and currency, merchant and
 * account, order and payer references, several flags, and the response and action URLs. Every
 * field is a String that starts null and is set one by one through its setter, and nothing here
 * validates, formats or derives a value. The Swagger value texts on the getters describe where
 * each value is expected to come from, but the class itself only stores what it is given. equals,
 * hashCode and toString each walk the same eighteen fields in declaration order, which keeps equal
 * objects hashing alike.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * Unlike CreditCard and CreditCardStatus, this class does not extend PersistentModel, so it
 * carries only these request values.
 */
@ApiModel(description = "")
public class CreditCardCreation {

	@SerializedName("currency")
	private String currency = null;

	/**
	 * amount is kept as text rather than a number, so no rounding or scale is applied here and its
	 * format is whatever the caller sets.
	 */
	@SerializedName("amount")
	private String amount = null;

	@SerializedName("merchantId")
	private String merchantId = null;

	@SerializedName("account")
	private String account = null;

	/**
	 * timestamp is also text; the Swagger value names a yyyyMMddHHmmss pattern, which gives
	 * fourteen digits of year, month, day, hour, minute and second run together, but the setter
	 * does not check the format.
	 */
	@SerializedName("timestamp")
	private String timestamp = null;

	@SerializedName("hppLang")
	private String hppLang = null;

	@SerializedName("hppVersion")
	private String hppVersion = null;

	/**
	 * The flag fields autoSettle, cardStorageEnable, offerCardSave, payerExist and enabled are
	 * Strings, not booleans, so any text is accepted and equals compares them exactly and
	 * case-sensitively.
	 */
	@SerializedName("autoSettle")
	private String autoSettle = null;

	@SerializedName("cardStorageEnable")
	private String cardStorageEnable = null;

	@SerializedName("offerCardSave")
	private String offerCardSave = null;

	@SerializedName("payerExist")
	private String payerExist = null;

	@SerializedName("enabled")
	private String enabled = null;

	/**
	 * payerRef and pmtRef hold reference values as strings; their Swagger value texts describe
	 * sequence lookups, but this class only stores the string it is given.
	 */
	@SerializedName("payerRef")
	private String payerRef = null;

	@SerializedName("pmtRef")
	private String pmtRef = null;

	@SerializedName("orderId")
	private String orderId = null;

	/**
	 * merchantResponseUrl and actionUrl hold full URLs as plain strings, with no syntax check on
	 * set.
	 */
	@SerializedName("merchantResponseUrl")
	private String merchantResponseUrl = null;

	@SerializedName("cardPaymentButton")
	private String cardPaymentButton = null;

	@SerializedName("actionUrl")
	private String actionUrl = null;

	/**
	 * Currency
	 **/
	@ApiModelProperty(value = "EUR")
	public String getCurrency() {
		// The "EUR" in the annotation only appears in the Swagger description and is not a
		// default, so this returns null until setCurrency is called.
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	/**
	 * Gets or Sets amount
	 **/
	@ApiModelProperty(value = "amount")
	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	/**
	 * Gets or Sets merchantId
	 **/
	@ApiModelProperty(value = "merchantId")
	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	/**
	 * Gets or Sets account
	 **/
	@ApiModelProperty(value = "account")
	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	/**
	 * Gets or Sets timestamp
	 **/
	@ApiModelProperty(value = "new SimpleDateFormat(\"yyyyMMddHHmmss\")")
	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * Gets or Sets hppLang
	 **/
	@ApiModelProperty(value = "hppLang")
	public String getHppLang() {
		return hppLang;
	}

	public void setHppLang(String hppLang) {
		this.hppLang = hppLang;
	}

	/**
	 * Gets or Sets hppVersion
	 **/
	@ApiModelProperty(value = "hppVersion")
	public String getHppVersion() {
		return hppVersion;
	}

	public void setHppVersion(String hppVersion) {
		this.hppVersion = hppVersion;
	}

	/**
	 * Gets or Sets autoSettle
	 **/
	@ApiModelProperty(value = "autoSettle")
	public String getAutoSettle() {
		return autoSettle;
	}

	public void setAutoSettle(String autoSettle) {
		this.autoSettle = autoSettle;
	}

	/**
	 * Gets or Sets cardStorageEnable
	 **/
	@ApiModelProperty(value = "cardStorageEnable")
	public String getCardStorageEnable() {
		return cardStorageEnable;
	}

	public void setCardStorageEnable(String cardStorageEnable) {
		this.cardStorageEnable = cardStorageEnable;
	}

	/**
	 * Gets or Sets offerCardSave
	 **/
	@ApiModelProperty(value = "offerCardSave")
	public String getOfferCardSave() {
		return offerCardSave;
	}

	public void setOfferCardSave(String offerCardSave) {
		this.offerCardSave = offerCardSave;
	}

	/**
	 * Gets or Sets payerExist
	 **/
	@ApiModelProperty(value = "payerExist")
	public String getPayerExist() {
		return payerExist;
	}

	public void setPayerExist(String payerExist) {
		this.payerExist = payerExist;
	}

	/**
	 * Gets or Sets enabled
	 **/
	@ApiModelProperty(value = "paymentConfigDb.get().getConfigValue()")
	public String getEnabled() {
		// Returns the text as stored; the annotation's value text names a configuration lookup,
		// but no lookup happens here.
		return enabled;
	}

	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}

	/**
	 * Gets or Sets payerRef
	 **/
	@ApiModelProperty(value = "accRepo.findSequencePayerRef() --> \"SELECT payer_ref_seq.nextval FROM dual\"")
	public String getPayerRef() {
		return payerRef;
	}

	public void setPayerRef(String payerRef) {
		this.payerRef = payerRef;
	}

	/**
	 * Gets or Sets pmtRef
	 **/
	@ApiModelProperty(value = "accRepo.findSequencePmtRef() --> \"SELECT pmt_ref_seq.nextval FROM dual\"")
	public String getPmtRef() {
		return pmtRef;
	}

	public void setPmtRef(String pmtRef) {
		this.pmtRef = pmtRef;
	}

	/**
	 * Gets or Sets orderId
	 **/
	@ApiModelProperty(value = "transactionDb.getTransactionId().toString()")
	public String getOrderId() {
		// orderId equality is text equality, so "10" and "010" differ in equals and hashCode even
		// if they came from the same number.
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * Gets or Sets merchantResponseUrl
	 **/
	@ApiModelProperty(value = "@Value(\"${oamapi.api-external-url}\") private String apiExternalUrl; apiExternalUrl + \"/payment/newCreditCard/responseUrl\"")
	public String getMerchantResponseUrl() {
		return merchantResponseUrl;
	}

	public void setMerchantResponseUrl(String merchantResponseUrl) {
		this.merchantResponseUrl = merchantResponseUrl;
	}

	/**
	 * Gets or Sets cardPaymentButton
	 **/
	@ApiModelProperty(value = "\"Registrar targeta\"")
	public String getCardPaymentButton() {
		// Holds the button label as given; the quoted text in the annotation is only the
		// documented example.
		return cardPaymentButton;
	}

	public void setCardPaymentButton(String cardPaymentButton) {
		this.cardPaymentButton = cardPaymentButton;
	}

	/**
	 * Gets or Sets actionUrl
	 **/
	@ApiModelProperty(value = "@Value(\"${oamapi.payment.hpp.url}\")     private String actionUrl;")
	public String getActionUrl() {
		return actionUrl;
	}

	public void setActionUrl(String actionUrl) {
		this.actionUrl = actionUrl;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// getClass() rather than instanceof means a subclass instance never equals a plain
		// CreditCardCreation, even with the same field values.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		CreditCardCreation creditCardCreation = (CreditCardCreation) o;
		// All eighteen fields must match, each treating null as equal only to null; String.equals
		// makes the comparison exact, so "EUR" and "eur" differ.
		return (this.currency == null ? creditCardCreation.currency == null : this.currency.equals(creditCardCreation.currency))
				&&
				(this.amount == null ? creditCardCreation.amount == null : this.amount.equals(creditCardCreation.amount)) &&
				(this.merchantId == null ? creditCardCreation.merchantId == null : this.merchantId.equals(creditCardCreation.merchantId)) &&
				(this.account == null ? creditCardCreation.account == null : this.account.equals(creditCardCreation.account)) &&
				(this.timestamp == null ? creditCardCreation.timestamp == null : this.timestamp.equals(creditCardCreation.timestamp)) &&
				(this.hppLang == null ? creditCardCreation.hppLang == null : this.hppLang.equals(creditCardCreation.hppLang)) &&
				(this.hppVersion == null ? creditCardCreation.hppVersion == null
						: this.hppVersion.equals(creditCardCreation.hppVersion))
				&&
				(this.autoSettle == null ? creditCardCreation.autoSettle == null : this.autoSettle.equals(creditCardCreation.autoSettle))
				&&
				(this.cardStorageEnable == null ? creditCardCreation.cardStorageEnable == null
						: this.cardStorageEnable.equals(creditCardCreation.cardStorageEnable))
				&&
				(this.offerCardSave == null ? creditCardCreation.offerCardSave == null
						: this.offerCardSave.equals(creditCardCreation.offerCardSave))
				&&
				(this.payerExist == null ? creditCardCreation.payerExist == null : this.payerExist.equals(creditCardCreation.payerExist))
				&&
				(this.enabled == null ? creditCardCreation.enabled == null : this.enabled.equals(creditCardCreation.enabled)) &&
				(this.payerRef == null ? creditCardCreation.payerRef == null : this.payerRef.equals(creditCardCreation.payerRef)) &&
				(this.pmtRef == null ? creditCardCreation.pmtRef == null : this.pmtRef.equals(creditCardCreation.pmtRef)) &&
				(this.orderId == null ? creditCardCreation.orderId == null : this.orderId.equals(creditCardCreation.orderId)) &&
				(this.merchantResponseUrl == null ? creditCardCreation.merchantResponseUrl == null : this.merchantResponseUrl
						.equals(creditCardCreation.merchantResponseUrl))
				&&
				(this.cardPaymentButton == null ? creditCardCreation.cardPaymentButton == null : this.cardPaymentButton
						.equals(creditCardCreation.cardPaymentButton))
				&&
				(this.actionUrl == null ? creditCardCreation.actionUrl == null : this.actionUrl.equals(creditCardCreation.actionUrl));
	}

	@Override
	public int hashCode() {
		// Uses the same prime-31 fold as the card classes, over the same fields as equals; with
		// eighteen steps the int multiplication overflows and wraps silently, which changes the
		// value but not the rule that equal objects hash equally.
		int h = 17;
		h = 31 * h + (this.currency == null ? 0 : this.currency.hashCode());
		h = 31 * h + (this.amount == null ? 0 : this.amount.hashCode());
		h = 31 * h + (this.merchantId == null ? 0 : this.merchantId.hashCode());
		h = 31 * h + (this.account == null ? 0 : this.account.hashCode());
		h = 31 * h + (this.timestamp == null ? 0 : this.timestamp.hashCode());
		h = 31 * h + (this.hppLang == null ? 0 : this.hppLang.hashCode());
		h = 31 * h + (this.hppVersion == null ? 0 : this.hppVersion.hashCode());
		h = 31 * h + (this.autoSettle == null ? 0 : this.autoSettle.hashCode());
		h = 31 * h + (this.cardStorageEnable == null ? 0 : this.cardStorageEnable.hashCode());
		h = 31 * h + (this.offerCardSave == null ? 0 : this.offerCardSave.hashCode());
		h = 31 * h + (this.payerExist == null ? 0 : this.payerExist.hashCode());
		h = 31 * h + (this.enabled == null ? 0 : this.enabled.hashCode());
		h = 31 * h + (this.payerRef == null ? 0 : this.payerRef.hashCode());
		h = 31 * h + (this.pmtRef == null ? 0 : this.pmtRef.hashCode());
		h = 31 * h + (this.orderId == null ? 0 : this.orderId.hashCode());
		h = 31 * h + (this.merchantResponseUrl == null ? 0 : this.merchantResponseUrl.hashCode());
		h = 31 * h + (this.cardPaymentButton == null ? 0 : this.cardPaymentButton.hashCode());
		h = 31 * h + (this.actionUrl == null ? 0 : this.actionUrl.hashCode());
		return h;
	}

	@Override
	public String toString() {
		// Prints every field on its own line in declaration order, with unset fields shown as the
		// text null.
		return "class CreditCardCreation {\n" +
				"  currency: " + currency + "\n" +
				"  amount: " + amount + "\n" +
				"  merchantId: " + merchantId + "\n" +
				"  account: " + account + "\n" +
				"  timestamp: " + timestamp + "\n" +
				"  hppLang: " + hppLang + "\n" +
				"  hppVersion: " + hppVersion + "\n" +
				"  autoSettle: " + autoSettle + "\n" +
				"  cardStorageEnable: " + cardStorageEnable + "\n" +
				"  offerCardSave: " + offerCardSave + "\n" +
				"  payerExist: " + payerExist + "\n" +
				"  enabled: " + enabled + "\n" +
				"  payerRef: " + payerRef + "\n" +
				"  pmtRef: " + pmtRef + "\n" +
				"  orderId: " + orderId + "\n" +
				"  merchantResponseUrl: " + merchantResponseUrl + "\n" +
				"  cardPaymentButton: " + cardPaymentButton + "\n" +
				"  actionUrl: " + actionUrl + "\n" +
				"}\n";
	}
}
