/*
 * Holds one stored card's number, expiration date, ccv, holder name and a CreditCardStatus as a
 * Gson-mapped, Swagger-documented bean. Its fields start null and are filled through setters or
 * deserialization. equals, hashCode and toString all read the same five fields, so two cards with
 * equal values compare equal and hash alike.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import cat.bsmsa.onaparcarminuts.api.PersistentModel;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;

@ApiModel(description = "")
public class CreditCard extends PersistentModel {
	@SerializedName("creditNumber")
	private String creditNumber = null;

	@SerializedName("expirationDate")
	private Date expirationDate = null;

	@SerializedName("ccv")
	private BigDecimal ccv = null;

	@SerializedName("fullName")
	private String fullName = null;

	@SerializedName("status")
	private CreditCardStatus status = null;

	/**
	 * required = true only marks the property in the Swagger description; the setter below still
	 * accepts null.
	 */
	@ApiModelProperty(required = true, value = "")
	public String getCreditNumber() {
		return creditNumber;
	}

	public void setCreditNumber(String creditNumber) {
		this.creditNumber = creditNumber;
	}

	@ApiModelProperty(required = true, value = "")
	public Date getExpirationDate() {
		// Returns the stored Date itself, so changing it through this reference changes this
		// card's equality and hash.
		return expirationDate;
	}

	public void setExpirationDate(Date expirationDate) {
		this.expirationDate = expirationDate;
	}

	@ApiModelProperty(value = "")
	public BigDecimal getCcv() {
		return ccv;
	}

	public void setCcv(BigDecimal ccv) {
		this.ccv = ccv;
	}

	@ApiModelProperty(required = true, value = "")
	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	@ApiModelProperty(required = true, value = "")
	public CreditCardStatus getStatus() {
		return status;
	}

	public void setStatus(CreditCardStatus status) {
		this.status = status;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		CreditCard creditCard = (CreditCard) o;
		// Compares field by field, with null matching only null and super.equals never called;
		// BigDecimal.equals also checks scale, so a ccv of 1.0 and one of 1.00 make two cards
		// unequal.
		return (this.creditNumber == null ? creditCard.creditNumber == null : this.creditNumber.equals(creditCard.creditNumber)) &&
				(this.expirationDate == null ? creditCard.expirationDate == null : this.expirationDate.equals(creditCard.expirationDate)) &&
				(this.ccv == null ? creditCard.ccv == null : this.ccv.equals(creditCard.ccv)) &&
				(this.fullName == null ? creditCard.fullName == null : this.fullName.equals(creditCard.fullName)) &&
				(this.status == null ? creditCard.status == null : this.status.equals(creditCard.status));
	}

	@Override
	public int hashCode() {
		// With every field null the result is 17 times 31 to the fifth, 486695567, the same for
		// any empty card.
		int h = 17;
		h = 31 * h + (this.creditNumber == null ? 0 : this.creditNumber.hashCode());
		h = 31 * h + (this.expirationDate == null ? 0 : this.expirationDate.hashCode());
		h = 31 * h + (this.ccv == null ? 0 : this.ccv.hashCode());
		h = 31 * h + (this.fullName == null ? 0 : this.fullName.hashCode());
		h = 31 * h + (this.status == null ? 0 : this.status.hashCode());
		return h;
	}

	@Override
	public String toString() {
		return "class CreditCard {\n" +
				"  creditNumber: " + creditNumber + "\n" +
				"  expirationDate: " + expirationDate + "\n" +
				"  ccv: " + ccv + "\n" +
				"  fullName: " + fullName + "\n" +
				"  status: " + status + "\n" +
				"}\n";
	}
}
