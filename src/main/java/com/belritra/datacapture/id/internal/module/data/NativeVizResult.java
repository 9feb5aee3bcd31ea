/*
 * Holds the fields read from an identity document (names, dates, numbers, country, sex, locations)
 * in a native object and exposes them to Java as getters and setters. The abstract class fixes the
 * contract and its nullability. The nested CppProxy implements each method by passing its stored
 * native handle to a matching private native method, so no field value is kept on the Java side.
 * Every get or set therefore crosses into native code and reads or changes the one native object
 * behind that handle. Instances come from the native create() factory, and a proxy is only built
 * around a non-zero handle, which it registers with NativeObjectManager. No call order is required
 * beyond having an instance: a getter may run before its setter and returns whatever the native
 * object holds at that moment.
 */
package com.belritra.datacapture.id.internal.module.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belritra.datacapture.core.common.geometry.Quadrilateral;
import com.belritra.datacapture.core.internal.module.common.date.NativeDate;
import com.belritra.datacapture.id.data.CapturedSides;
import com.belritra.datacapture.id.data.IdCaptureDocumentType;
import com.belritra.datacapture.id.data.IdCaptureRegion;
import com.belritra.datacapture.id.data.IdFieldType;
import com.belritra.datacapture.id.data.IdSide;
import com.belritra.datacapture.id.data.RegionSpecificSubtype;
import com.belritra.datacapture.id.data.Sex;
import com.belritra.datacapture.id.data.UsRealIdStatus;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

@DjinniGenerated
public abstract class NativeVizResult {
    /**
     * Boolean flags are primitives, so unlike the string fields they have no absent state; before
     * a setter runs, a getter returns whatever value the native object starts with.
     */
    public abstract void setMrzDetected(boolean value);
    public abstract boolean getMrzDetected();

    public abstract void setIsVoterCard(boolean value);
    public abstract boolean getIsVoterCard();

    /**
     * Visa and passport numbers are fields of their own, apart from documentNumber and
     * documentAdditionalNumber. Each maps to its own native call, so setting one leaves the others
     * unchanged at this layer.
     */
    public abstract void setVisaNumber(@Nullable String value);
    @Nullable
    public abstract String getVisaNumber();

    public abstract void setPassportNumber(@Nullable String value);
    @Nullable
    public abstract String getPassportNumber();

    public abstract void setLocation(@Nullable Quadrilateral value);
    @Nullable
    public abstract Quadrilateral getLocation();

    /**
     * This flag and capturedSides are stored through separate calls, with no link between them in
     * Java. A caller who needs the two to agree must set both.
     */
    public abstract void setIsBackSideCaptureSupported(boolean value);
    public abstract boolean getIsBackSideCaptureSupported();

    public abstract void setMaritalStatus(@Nullable String value);
    @Nullable
    public abstract String getMaritalStatus();

    public abstract void setResidentialStatus(@Nullable String value);
    @Nullable
    public abstract String getResidentialStatus();

    public abstract void setEmployer(@Nullable String value);
    @Nullable
    public abstract String getEmployer();

    /**
     * Document type may be null, unlike issuingCountry, so check it for null before switching on
     * it; a Java switch on a null enum throws NullPointerException.
     */
    public abstract void setDocumentType(@Nullable IdCaptureDocumentType value);
    @Nullable
    public abstract IdCaptureDocumentType getDocumentType();

    /**
     * Sex is held twice: as this free-text string and as the Sex enum set through setSexType. Each
     * has its own native setter, so writing one does not update the other in Java.
     */
    public abstract void setSex(@Nullable String value);
    @Nullable
    public abstract String getSex();

    public abstract void setNationality(@Nullable String value);
    @Nullable
    public abstract String getNationality();

    /**
     * firstName, lastName and fullName are three separate native fields here; nothing in Java
     * builds fullName from the parts. A caller who changes one part and needs the combined value
     * to match should set fullName too.
     */
    public abstract void setFirstName(@Nullable String value);
    @Nullable
    public abstract String getFirstName();

    public abstract void setLastName(@Nullable String value);
    @Nullable
    public abstract String getLastName();

    public abstract void setSexType(@NonNull Sex value);
    @NonNull
    public abstract Sex getSexType();

    /**
     * Dates travel as NativeDate objects and each may be null, so a missing date is null rather
     * than a sentinel date.
     */
    public abstract void setDateOfBirth(@Nullable NativeDate value);
    @Nullable
    public abstract NativeDate getDateOfBirth();

    /**
     * The issuing country is a non-null IdCaptureRegion. Its ISO string form, set just below, is a
     * separate nullable field with its own setter, so the two can disagree unless both are set
     * together.
     */
    public abstract void setIssuingCountry(@NonNull IdCaptureRegion value);
    @NonNull
    public abstract IdCaptureRegion getIssuingCountry();

    public abstract void setIssuingCountryIso(@Nullable String value);
    @Nullable
    public abstract String getIssuingCountryIso();

    public abstract void setDateOfExpiry(@Nullable NativeDate value);
    @Nullable
    public abstract NativeDate getDateOfExpiry();

    public abstract void setDateOfIssue(@Nullable NativeDate value);
    @Nullable
    public abstract NativeDate getDateOfIssue();

    public abstract void setSponsor(@Nullable String value);
    @Nullable
    public abstract String getSponsor();

    /**
     * Driving license details travel as one nested NativeDrivingLicenseDetails object, passed
     * whole; null means the result carries none.
     */
    public abstract void setDrivingLicenseDetails(@Nullable NativeDrivingLicenseDetails value);
    @Nullable
    public abstract NativeDrivingLicenseDetails getDrivingLicenseDetails();

    public abstract void setUsRealIdStatus(@NonNull UsRealIdStatus value);
    @NonNull
    public abstract UsRealIdStatus getUsRealIdStatus();

    public abstract void setFullName(@Nullable String value);
    @Nullable
    public abstract String getFullName();

    /**
     * The subtype is nullable and independent of documentType. Each is set through its own call,
     * so changing the type does not reset the subtype in Java.
     */
    public abstract void setDocumentSubtype(@Nullable RegionSpecificSubtype value);
    @Nullable
    public abstract RegionSpecificSubtype getDocumentSubtype();

    public abstract void setCapturedSides(@NonNull CapturedSides value);
    @NonNull
    public abstract CapturedSides getCapturedSides();

    public abstract void setAdditionalNameInformation(@Nullable String value);
    @Nullable
    public abstract String getAdditionalNameInformation();

    public abstract void setAdditionalAddressInformation(@Nullable String value);
    @Nullable
    public abstract String getAdditionalAddressInformation();

    /**
     * The jurisdiction name can be set, but its ISO form below has only a getter. Java code can
     * read issuingJurisdictionIso but cannot assign it through this class.
     */
    public abstract void setIssuingJurisdiction(@Nullable String value);
    @Nullable
    public abstract String getIssuingJurisdiction();

    @Nullable
    public abstract String getIssuingJurisdictionIso();

    public abstract void setIssuingAuthority(@Nullable String value);
    @Nullable
    public abstract String getIssuingAuthority();

    public abstract void setDocumentAdditionalNumber(@Nullable String value);
    @Nullable
    public abstract String getDocumentAdditionalNumber();

    public abstract void setPersonalIdNumber(@Nullable String value);
    @Nullable
    public abstract String getPersonalIdNumber();

    public abstract void setProfession(@Nullable String value);
    @Nullable
    public abstract String getProfession();

    public abstract void setReligion(@Nullable String value);
    @Nullable
    public abstract String getReligion();

    public abstract void setRace(@Nullable String value);
    @Nullable
    public abstract String getRace();

    public abstract void setPlaceOfBirth(@Nullable String value);
    @Nullable
    public abstract String getPlaceOfBirth();

    public abstract void setDocumentNumber(@Nullable String value);
    @Nullable
    public abstract String getDocumentNumber();

    public abstract void setBloodType(@Nullable String value);
    @Nullable
    public abstract String getBloodType();

    /**
     * Reports, for one IdFieldType, whether that field is anonymized. There is no setter for this
     * flag here, so the answer comes wholly from the native object.
     */
    public abstract boolean isAnonymized(@NonNull IdFieldType type);

    public abstract void setMothersName(@Nullable String value);
    @Nullable
    public abstract String getMothersName();

    public abstract void setFathersName(@Nullable String value);
    @Nullable
    public abstract String getFathersName();

    public abstract void setAddress(@Nullable String value);
    @Nullable
    public abstract String getAddress();

    public abstract void setFieldLocation(@NonNull String fieldName, @NonNull Quadrilateral location, @NonNull IdSide side);

    public abstract void setVehicleOwner(@Nullable String value);
    @Nullable
    public abstract String getVehicleOwner();

    @NonNull
    public static native NativeVizResult create();

    /**
     * Concrete implementation that owns only a native handle. Every override is a single forward
     * to a private native method with the handle as the first argument, so values live only in the
     * native object and no Java cache has to be kept in step.
     */
    @DjinniGenerated
    public static final class CppProxy extends NativeVizResult
    {
        /**
         * Opaque native handle, set once and guaranteed non-zero by the constructor check. Java
         * never reads memory through it; it only passes it back to native methods.
         */
        private final long nativeRef;
        /**
         * Starts false for each proxy; being atomic, any thread can test or flip it without extra
         * locking.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private, so a proxy can only be built from inside CppProxy or from native code.
         */
        private CppProxy(long nativeRef)
        {
            // The zero check runs before the field is set or the object is registered, so a proxy
            // with a zero handle never exists. For example, nativeRef 0 throws RuntimeException
            // and nothing is registered; nativeRef 42 is stored and then registered.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Registration comes last, after the handle is stored and the field initializers have
            // run, so NativeObjectManager receives a fully initialized proxy together with its
            // handle.
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Every getter follows this pattern: pass nativeRef to the matching native_get method and
         * return the result unchanged. For nullable fields such as this one, the result may be
         * null.
         */
        @Override
        public String getAdditionalNameInformation()
        {
            return native_getAdditionalNameInformation(nativeRef);
        }

        @Override
        public String getAdditionalAddressInformation()
        {
            return native_getAdditionalAddressInformation(nativeRef);
        }

        @Override
        public String getPlaceOfBirth()
        {
            return native_getPlaceOfBirth(nativeRef);
        }

        @Override
        public String getRace()
        {
            return native_getRace(nativeRef);
        }

        @Override
        public String getReligion()
        {
            return native_getReligion(nativeRef);
        }

        @Override
        public String getProfession()
        {
            return native_getProfession(nativeRef);
        }

        @Override
        public String getMaritalStatus()
        {
            return native_getMaritalStatus(nativeRef);
        }

        @Override
        public String getResidentialStatus()
        {
            return native_getResidentialStatus(nativeRef);
        }

        @Override
        public String getEmployer()
        {
            return native_getEmployer(nativeRef);
        }

        @Override
        public String getPersonalIdNumber()
        {
            return native_getPersonalIdNumber(nativeRef);
        }

        @Override
        public String getDocumentAdditionalNumber()
        {
            return native_getDocumentAdditionalNumber(nativeRef);
        }

        @Override
        public String getIssuingJurisdiction()
        {
            return native_getIssuingJurisdiction(nativeRef);
        }

        /**
         * Read-only from Java: the value is whatever native code has stored, and neither the
         * abstract class nor the proxy has a setter for it.
         */
        @Override
        public String getIssuingJurisdictionIso()
        {
            return native_getIssuingJurisdictionIso(nativeRef);
        }

        @Override
        public String getIssuingAuthority()
        {
            return native_getIssuingAuthority(nativeRef);
        }

        @Override
        public CapturedSides getCapturedSides()
        {
            return native_getCapturedSides(nativeRef);
        }

        @Override
        public boolean getIsBackSideCaptureSupported()
        {
            return native_getIsBackSideCaptureSupported(nativeRef);
        }

        @Override
        public String getFirstName()
        {
            return native_getFirstName(nativeRef);
        }

        @Override
        public String getLastName()
        {
            return native_getLastName(nativeRef);
        }

        @Override
        public String getFullName()
        {
            return native_getFullName(nativeRef);
        }

        /**
         * The enum form of sex. It is fetched independently of getSex below, so the two calls are
         * separate native calls that may return different information.
         */
        @Override
        public Sex getSexType()
        {
            return native_getSexType(nativeRef);
        }

        @Override
        public String getSex()
        {
            return native_getSex(nativeRef);
        }

        @Override
        public NativeDate getDateOfBirth()
        {
            return native_getDateOfBirth(nativeRef);
        }

        @Override
        public String getNationality()
        {
            return native_getNationality(nativeRef);
        }

        @Override
        public String getAddress()
        {
            return native_getAddress(nativeRef);
        }

        @Override
        public IdCaptureDocumentType getDocumentType()
        {
            return native_getDocumentType(nativeRef);
        }

        @Override
        public RegionSpecificSubtype getDocumentSubtype()
        {
            return native_getDocumentSubtype(nativeRef);
        }

        /**
         * The region enum, from its own native call. getIssuingCountryIso reads the string form
         * through a different call, so reading both takes two native round trips.
         */
        @Override
        public IdCaptureRegion getIssuingCountry()
        {
            return native_getIssuingCountry(nativeRef);
        }

        @Override
        public String getIssuingCountryIso()
        {
            return native_getIssuingCountryIso(nativeRef);
        }

        @Override
        public String getDocumentNumber()
        {
            return native_getDocumentNumber(nativeRef);
        }

        @Override
        public NativeDate getDateOfExpiry()
        {
            return native_getDateOfExpiry(nativeRef);
        }

        @Override
        public NativeDate getDateOfIssue()
        {
            return native_getDateOfIssue(nativeRef);
        }

        @Override
        public String getBloodType()
        {
            return native_getBloodType(nativeRef);
        }

        @Override
        public String getSponsor()
        {
            return native_getSponsor(nativeRef);
        }

        @Override
        public String getMothersName()
        {
            return native_getMothersName(nativeRef);
        }

        @Override
        public String getFathersName()
        {
            return native_getFathersName(nativeRef);
        }

        /**
         * The nested details object exactly as native code returns it; it may be null under the
         * abstract contract.
         */
        @Override
        public NativeDrivingLicenseDetails getDrivingLicenseDetails()
        {
            return native_getDrivingLicenseDetails(nativeRef);
        }

        @Override
        public UsRealIdStatus getUsRealIdStatus()
        {
            return native_getUsRealIdStatus(nativeRef);
        }

        /**
         * Boolean getters return a primitive, so the result is never null and involves no
         * unboxing.
         */
        @Override
        public boolean getMrzDetected()
        {
            return native_getMrzDetected(nativeRef);
        }

        @Override
        public boolean getIsVoterCard()
        {
            return native_getIsVoterCard(nativeRef);
        }

        @Override
        public String getVisaNumber()
        {
            return native_getVisaNumber(nativeRef);
        }

        @Override
        public String getPassportNumber()
        {
            return native_getPassportNumber(nativeRef);
        }

        @Override
        public String getVehicleOwner()
        {
            return native_getVehicleOwner(nativeRef);
        }

        @Override
        public Quadrilateral getLocation()
        {
            return native_getLocation(nativeRef);
        }

        /**
         * Passes the field type unchanged; the native side decides the answer for each field.
         */
        @Override
        public boolean isAnonymized(IdFieldType type)
        {
            return native_isAnonymized(nativeRef, type);
        }

        /**
         * Setters mirror the getters. The value, including null for nullable fields, goes straight
         * to native code with no validation or copying in Java.
         */
        @Override
        public void setAdditionalNameInformation(String value)
        {
            native_setAdditionalNameInformation(nativeRef, value);
        }

        @Override
        public void setAdditionalAddressInformation(String value)
        {
            native_setAdditionalAddressInformation(nativeRef, value);
        }

        @Override
        public void setPlaceOfBirth(String value)
        {
            native_setPlaceOfBirth(nativeRef, value);
        }

        @Override
        public void setRace(String value)
        {
            native_setRace(nativeRef, value);
        }

        @Override
        public void setReligion(String value)
        {
            native_setReligion(nativeRef, value);
        }

        @Override
        public void setProfession(String value)
        {
            native_setProfession(nativeRef, value);
        }

        @Override
        public void setMaritalStatus(String value)
        {
            native_setMaritalStatus(nativeRef, value);
        }

        @Override
        public void setResidentialStatus(String value)
        {
            native_setResidentialStatus(nativeRef, value);
        }

        @Override
        public void setEmployer(String value)
        {
            native_setEmployer(nativeRef, value);
        }

        @Override
        public void setPersonalIdNumber(String value)
        {
            native_setPersonalIdNumber(nativeRef, value);
        }

        @Override
        public void setDocumentAdditionalNumber(String value)
        {
            native_setDocumentAdditionalNumber(nativeRef, value);
        }

        @Override
        public void setIssuingJurisdiction(String value)
        {
            native_setIssuingJurisdiction(nativeRef, value);
        }

        @Override
        public void setIssuingAuthority(String value)
        {
            native_setIssuingAuthority(nativeRef, value);
        }

        /**
         * Non-null under both the abstract declaration and the native parameter annotation; the
         * value is forwarded exactly as given.
         */
        @Override
        public void setCapturedSides(CapturedSides value)
        {
            native_setCapturedSides(nativeRef, value);
        }

        @Override
        public void setIsBackSideCaptureSupported(boolean value)
        {
            native_setIsBackSideCaptureSupported(nativeRef, value);
        }

        @Override
        public void setUsRealIdStatus(UsRealIdStatus value)
        {
            native_setUsRealIdStatus(nativeRef, value);
        }

        @Override
        public void setMrzDetected(boolean value)
        {
            native_setMrzDetected(nativeRef, value);
        }

        @Override
        public void setIsVoterCard(boolean value)
        {
            native_setIsVoterCard(nativeRef, value);
        }

        @Override
        public void setFirstName(String value)
        {
            native_setFirstName(nativeRef, value);
        }

        @Override
        public void setLastName(String value)
        {
            native_setLastName(nativeRef, value);
        }

        @Override
        public void setFullName(String value)
        {
            native_setFullName(nativeRef, value);
        }

        /**
         * Sets only the enum form of sex. A caller who keeps the string form in step also calls
         * setSex.
         */
        @Override
        public void setSexType(Sex value)
        {
            native_setSexType(nativeRef, value);
        }

        @Override
        public void setSex(String value)
        {
            native_setSex(nativeRef, value);
        }

        @Override
        public void setDateOfBirth(NativeDate value)
        {
            native_setDateOfBirth(nativeRef, value);
        }

        @Override
        public void setNationality(String value)
        {
            native_setNationality(nativeRef, value);
        }

        @Override
        public void setAddress(String value)
        {
            native_setAddress(nativeRef, value);
        }

        @Override
        public void setDocumentType(IdCaptureDocumentType value)
        {
            native_setDocumentType(nativeRef, value);
        }

        @Override
        public void setDocumentSubtype(RegionSpecificSubtype value)
        {
            native_setDocumentSubtype(nativeRef, value);
        }

        /**
         * Sets only the region enum; setIssuingCountryIso below updates the string form through
         * its own native call.
         */
        @Override
        public void setIssuingCountry(IdCaptureRegion value)
        {
            native_setIssuingCountry(nativeRef, value);
        }

        @Override
        public void setIssuingCountryIso(String value)
        {
            native_setIssuingCountryIso(nativeRef, value);
        }

        @Override
        public void setDocumentNumber(String value)
        {
            native_setDocumentNumber(nativeRef, value);
        }

        @Override
        public void setDateOfExpiry(NativeDate value)
        {
            native_setDateOfExpiry(nativeRef, value);
        }

        @Override
        public void setDateOfIssue(NativeDate value)
        {
            native_setDateOfIssue(nativeRef, value);
        }

        @Override
        public void setBloodType(String value)
        {
            native_setBloodType(nativeRef, value);
        }

        @Override
        public void setSponsor(String value)
        {
            native_setSponsor(nativeRef, value);
        }

        @Override
        public void setMothersName(String value)
        {
            native_setMothersName(nativeRef, value);
        }

        @Override
        public void setFathersName(String value)
        {
            native_setFathersName(nativeRef, value);
        }

        @Override
        public void setDrivingLicenseDetails(NativeDrivingLicenseDetails value)
        {
            native_setDrivingLicenseDetails(nativeRef, value);
        }

        /**
         * Passes the three arguments to the native method in the same order, after the handle.
         */
        @Override
        public void setFieldLocation(String fieldName, Quadrilateral location, IdSide side)
        {
            native_setFieldLocation(nativeRef, fieldName, location, side);
        }

        @Override
        public void setVisaNumber(String value)
        {
            native_setVisaNumber(nativeRef, value);
        }

        @Override
        public void setPassportNumber(String value)
        {
            native_setPassportNumber(nativeRef, value);
        }

        @Override
        public void setVehicleOwner(String value)
        {
            native_setVehicleOwner(nativeRef, value);
        }

        /**
         * Sets the location of the whole result, separate from the per-field positions written by
         * setFieldLocation.
         */
        @Override
        public void setLocation(Quadrilateral value)
        {
            native_setLocation(nativeRef, value);
        }

        /**
         * Static and public, taking a raw handle instead of acting on an instance, so it can be
         * called with only the long value available.
         */
        public static native void nativeDestroy(long nativeRef);
        /**
         * Private native bridges, one for each Java override. Each receives the handle explicitly
         * as _nativeRef, so native code gets it as an argument instead of reading the nativeRef
         * field. Their order does not matter, because JNI binds each method by its name and
         * signature.
         */
        private native boolean native_getMrzDetected(long _nativeRef);
        private native boolean native_getIsVoterCard(long _nativeRef);
        private native String native_getVisaNumber(long _nativeRef);
        private native String native_getPassportNumber(long _nativeRef);
        private native Quadrilateral native_getLocation(long _nativeRef);
        private native void native_setIsBackSideCaptureSupported(long _nativeRef, boolean value);
        private native boolean native_getIsBackSideCaptureSupported(long _nativeRef);
        private native void native_setIsVoterCard(long _nativeRef, boolean value);
        private native String native_getMaritalStatus(long _nativeRef);
        private native String native_getResidentialStatus(long _nativeRef);
        private native String native_getEmployer(long _nativeRef);
        private native void native_setDocumentType(long _nativeRef, @Nullable IdCaptureDocumentType value);
        private native IdCaptureDocumentType native_getDocumentType(long _nativeRef);
        private native void native_setSex(long _nativeRef, @Nullable String value);
        private native String native_getSex(long _nativeRef);
        private native String native_getNationality(long _nativeRef);
        private native void native_setFirstName(long _nativeRef, @Nullable String value);
        private native String native_getFirstName(long _nativeRef);
        private native void native_setLastName(long _nativeRef, @Nullable String value);
        private native String native_getLastName(long _nativeRef);
        private native void native_setSexType(long _nativeRef, @NonNull Sex value);
        private native Sex native_getSexType(long _nativeRef);
        private native void native_setDateOfBirth(long _nativeRef, @Nullable NativeDate value);
        private native NativeDate native_getDateOfBirth(long _nativeRef);
        private native void native_setIssuingCountry(long _nativeRef, @NonNull IdCaptureRegion value);
        private native IdCaptureRegion native_getIssuingCountry(long _nativeRef);
        private native String native_getIssuingCountryIso(long _nativeRef);
        private native void native_setDateOfExpiry(long _nativeRef, @Nullable NativeDate value);
        private native NativeDate native_getDateOfExpiry(long _nativeRef);
        private native void native_setDateOfIssue(long _nativeRef, @Nullable NativeDate value);
        private native NativeDate native_getDateOfIssue(long _nativeRef);
        private native String native_getSponsor(long _nativeRef);
        private native void native_setDrivingLicenseDetails(long _nativeRef, @Nullable NativeDrivingLicenseDetails value);
        private native NativeDrivingLicenseDetails native_getDrivingLicenseDetails(long _nativeRef);
        private native void native_setUsRealIdStatus(long _nativeRef, @NonNull UsRealIdStatus value);
        private native UsRealIdStatus native_getUsRealIdStatus(long _nativeRef);
        private native void native_setFullName(long _nativeRef, @Nullable String value);
        private native String native_getFullName(long _nativeRef);
        private native RegionSpecificSubtype native_getDocumentSubtype(long _nativeRef);
        private native void native_setCapturedSides(long _nativeRef, @NonNull CapturedSides value);
        private native CapturedSides native_getCapturedSides(long _nativeRef);
        private native void native_setAdditionalNameInformation(long _nativeRef, @Nullable String value);
        private native String native_getAdditionalNameInformation(long _nativeRef);
        private native void native_setAdditionalAddressInformation(long _nativeRef, @Nullable String value);
        private native String native_getAdditionalAddressInformation(long _nativeRef);
        private native void native_setIssuingJurisdiction(long _nativeRef, @Nullable String value);
        private native String native_getIssuingJurisdiction(long _nativeRef);
        /**
         * Getter bridge for the jurisdiction ISO code; there is no setter bridge for it.
         */
        private native String native_getIssuingJurisdictionIso(long _nativeRef);
        private native void native_setIssuingAuthority(long _nativeRef, @Nullable String value);
        private native String native_getIssuingAuthority(long _nativeRef);
        private native void native_setDocumentAdditionalNumber(long _nativeRef, @Nullable String value);
        private native String native_getDocumentAdditionalNumber(long _nativeRef);
        private native void native_setPersonalIdNumber(long _nativeRef, @Nullable String value);
        private native String native_getPersonalIdNumber(long _nativeRef);
        private native void native_setEmployer(long _nativeRef, @Nullable String value);
        private native void native_setResidentialStatus(long _nativeRef, @Nullable String value);
        private native void native_setMaritalStatus(long _nativeRef, @Nullable String value);
        private native void native_setProfession(long _nativeRef, @Nullable String value);
        private native String native_getProfession(long _nativeRef);
        private native void native_setReligion(long _nativeRef, @Nullable String value);
        private native String native_getReligion(long _nativeRef);
        private native void native_setRace(long _nativeRef, @Nullable String value);
        private native String native_getRace(long _nativeRef);
        private native void native_setPlaceOfBirth(long _nativeRef, @Nullable String value);
        private native String native_getPlaceOfBirth(long _nativeRef);
        private native void native_setDocumentNumber(long _nativeRef, @Nullable String value);
        private native String native_getDocumentNumber(long _nativeRef);
        private native void native_setIssuingCountryIso(long _nativeRef, @Nullable String value);
        private native void native_setBloodType(long _nativeRef, @Nullable String value);
        private native String native_getBloodType(long _nativeRef);
        /**
         * Sends the field type to native code to look up its anonymized flag; there is no native
         * setter for this flag.
         */
        private native boolean native_isAnonymized(long _nativeRef, IdFieldType type);
        private native void native_setMrzDetected(long _nativeRef, boolean value);
        private native void native_setLocation(long _nativeRef, @Nullable Quadrilateral value);
        private native void native_setVisaNumber(long _nativeRef, @Nullable String value);
        private native void native_setPassportNumber(long _nativeRef, @Nullable String value);
        private native void native_setMothersName(long _nativeRef, @Nullable String value);
        private native String native_getMothersName(long _nativeRef);
        private native void native_setFathersName(long _nativeRef, @Nullable String value);
        private native String native_getFathersName(long _nativeRef);
        /**
         * Takes the handle, field name, quadrilateral and side in that order, the same order as
         * setFieldLocation after the handle.
         */
        private native void native_setFieldLocation(long _nativeRef, @NonNull String fieldName, @NonNull Quadrilateral location, @NonNull IdSide side);
        private native void native_setVehicleOwner(long _nativeRef, @Nullable String value);
        private native String native_getVehicleOwner(long _nativeRef);
        private native void native_setAddress(long _nativeRef, @Nullable String value);
        private native String native_getAddress(long _nativeRef);
        private native void native_setDocumentSubtype(long _nativeRef, @Nullable RegionSpecificSubtype value);
        private native void native_setNationality(long _nativeRef, @Nullable String value);
        /**
         * Setter bridge for sponsor, paired with native_getSponsor above. Like every setter bridge
         * it returns void, so no success or failure value comes back to Java.
         */
        private native void native_setSponsor(long _nativeRef, @Nullable String value);
    }
}
