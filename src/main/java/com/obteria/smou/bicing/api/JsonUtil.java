/*
 * Converts between JSON strings and the API model objects with Gson. A static block sets up one
 * shared builder, and getGson builds a new Gson from it on every call; serialize and the two
 * deserialize methods all go through that Gson. Before parsing, the deserializers map the class's
 * simple name to a Type, either the model class itself or a List of it, using two parallel lookup
 * chains. Any name not listed falls back to Object or List<Object>. Dates are written as text with
 * a pattern but are read back only from epoch-millisecond numbers.
 */
package com.obteria.smou.bicing.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

public class JsonUtil {

    /**
     * Public and mutable, and each getGson call builds from this same builder, so any later change
     * to it by other code affects every Gson built after that change.
     */
    public static GsonBuilder gsonBuilder = new GsonBuilder();

    static {
        // Null fields are written as explicit JSON nulls instead of being left out, e.g. a bean
        // with a null name yields "name":null.
        gsonBuilder.serializeNulls();
        // Only writing uses this pattern, which gives text with milliseconds and a numeric zone
        // offset. On reading, the deserializer registered below handles Date instead.
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        // Registered as a deserializer only. Reading a Date runs this code, while writing falls
        // through to the pattern above, so incoming dates must be epoch milliseconds, not the text
        // format this class writes.
        gsonBuilder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
            @Override
            public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
            {
                // The JSON value must be a number of milliseconds since the epoch, e.g.
                // 1500000000000 becomes that instant. A formatted date string fails in getAsLong
                // with a NumberFormatException, and an object or array fails in
                // getAsJsonPrimitive.
                return new Date(json.getAsJsonPrimitive().getAsLong());
            }
        });
    }

    /**
     * Creates a new Gson on every call instead of caching one. Each serialize or deserialize pays
     * the cost of create, but it also picks up the builder's current settings.
     */
    public static Gson getGson() {
        return gsonBuilder.create();
    }

    /**
     * The runtime class of obj decides which fields are written, and any Date fields come out in
     * the configured text pattern.
     */
    public static String serialize(Object obj) {
        return getGson().toJson(obj);
    }

    /**
     * Parses a JSON array into a List whose element type getListTypeForDeserialization picks from
     * clazz's simple name. T is not checked against that type, so a mismatch shows up only as a
     * ClassCastException where the caller uses the result. An unlisted class yields a list of
     * Gson's generic values: maps, strings, Doubles and booleans.
     */
    public static <T> T deserializeToList(String json, Class clazz) {
        Type type = JsonUtil.getListTypeForDeserialization(clazz);
        // A null or empty json string gives null rather than an empty list, and malformed JSON
        // throws a JsonSyntaxException.
        return getGson().fromJson(json, type);
    }

    /**
     * Single-value form of deserializeToList. For an unlisted class the result is Gson's generic
     * form, e.g. a map for a JSON object, not an instance of clazz.
     */
    public static <T> T deserializeToObject(String json, Class clazz) {
        Type type = JsonUtil.getTypeForDeserialization(clazz);
        return getGson().fromJson(json, type);
    }

    /**
     * Matches clazz by simple name only, ignoring case and package, so a class with a listed
     * simple name in any package resolves to the model class of that name. Each branch builds an
     * anonymous TypeToken subclass because that is how Gson keeps the List element type that
     * erasure would otherwise drop. A null clazz throws a NullPointerException at getSimpleName.
     */
    public static Type getListTypeForDeserialization(Class clazz) {
        String jsonClass = clazz.getSimpleName();
		// The checks run in order and the first match returns; because the names are distinct,
		// order does not change the result. Adding a model class needs a branch here and a
		// matching one in getTypeForDeserialization.
		if ("Promotion".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<List<com.obteria.smou.bicing.api.model.Promotion>>() {}.getType();
        }

		if ("Station".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<List<com.obteria.smou.bicing.api.model.Station>>() {}.getType();
        }

		if ("Product".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<List<com.obteria.smou.bicing.api.model.Product>>() {}.getType();
        }

		if ("VoucherBicing".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<List<com.obteria.smou.bicing.api.model.VoucherBicing>>() {}.getType();
        }

		if ("AuthenticationTokenBean".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<List<com.obteria.smou.bicing.api.model.AuthenticationTokenBean>>() {}.getType();
        }

		if ("BikeReservationBean".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<List<com.obteria.smou.bicing.api.model.BikeReservationBean>>() {}.getType();
        }

		if ("BillingInfoBean".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<List<com.obteria.smou.bicing.api.model.BillingInfoBean>>() {}.getType();
        }

		if ("CountryCallingCodeBean".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<List<com.obteria.smou.bicing.api.model.CountryCallingCodeBean>>() {}.getType();
        }

		if ("CredentialsBean".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<List<com.obteria.smou.bicing.api.model.CredentialsBean>>() {}.getType();
        }

		if ("CustomerInvoiceBean".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<List<com.obteria.smou.bicing.api.model.CustomerInvoiceBean>>() {}.getType();
        }

		if ("CustomerInvoiceLinesBean".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<List<com.obteria.smou.bicing.api.model.CustomerInvoiceLinesBean>>() {}.getType();
        }

		if ("CustomerInvoiceList".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<List<com.obteria.smou.bicing.api.model.CustomerInvoiceList>>() {}.getType();
        }

		if ("CustomerResponseBean".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<List<com.obteria.smou.bicing.api.model.CustomerResponseBean>>() {}.getType();
        }

		if ("CustomerTransaction".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<List<com.obteria.smou.bicing.api.model.CustomerTransaction>>() {}.getType();
        }

		if ("CustomerTripBean".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<List<com.obteria.smou.bicing.api.model.CustomerTripBean>>() {}.getType();
        }

		if ("CustomerTripList".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<List<com.obteria.smou.bicing.api.model.CustomerTripList>>() {}.getType();
        }

		if ("DisableKeyBean".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<List<com.obteria.smou.bicing.api.model.DisableKeyBean>>() {}.getType();
        }

		if ("DocumentBean".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<List<com.obteria.smou.bicing.api.model.DocumentBean>>() {}.getType();
        }

		if ("EmailValidationBean".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<List<com.obteria.smou.bicing.api.model.EmailValidationBean>>() {}.getType();
        }

		if ("KeyCardBean".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<List<com.obteria.smou.bicing.api.model.KeyCardBean>>() {}.getType();
        }

		if ("RateBean".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<List<com.obteria.smou.bicing.api.model.RateBean>>() {}.getType();
        }

		if ("ReserveBikeBean".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<List<com.obteria.smou.bicing.api.model.ReserveBikeBean>>() {}.getType();
        }

		if ("StatsBean".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<List<com.obteria.smou.bicing.api.model.StatsBean>>() {}.getType();
        }

		if ("SubscriptionBean".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<List<com.obteria.smou.bicing.api.model.SubscriptionBean>>() {}.getType();
        }

		if ("SubscriptionPatchBean".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<List<com.obteria.smou.bicing.api.model.SubscriptionPatchBean>>() {}.getType();
        }

		if ("SuccessResponse".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<List<com.obteria.smou.bicing.api.model.SuccessResponse>>() {}.getType();
        }

		if ("SystemConfigBean".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<List<com.obteria.smou.bicing.api.model.SystemConfigBean>>() {}.getType();
        }

		if ("SystemConfigList".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<List<com.obteria.smou.bicing.api.model.SystemConfigList>>() {}.getType();
        }

		if ("TimeCreditBean".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<List<com.obteria.smou.bicing.api.model.TimeCreditBean>>() {}.getType();
        }

		if ("UserPlan".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<List<com.obteria.smou.bicing.api.model.UserPlan>>() {}.getType();
        }

		if ("UserProfile".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<List<com.obteria.smou.bicing.api.model.UserProfile>>() {}.getType();
        }

		if ("UserProfileDetails".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<List<com.obteria.smou.bicing.api.model.UserProfileDetails>>() {}.getType();
        }

		if ("View".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<List<com.obteria.smou.bicing.api.model.View>>() {}.getType();
        }

        // Compared case-insensitively like the other branches, so a class whose simple name is
        // unlockbikeresponse also maps to this list type.
        if ("UnlockBikeResponse".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<List<com.obteria.smou.bicing.api.model.UnlockBikeResponse>>() {}.getType();
        }
        // Unknown classes fall back to a generic list
        return new TypeToken<List<Object>>() {}.getType();
    }


    /**
     * Single-value counterpart of getListTypeForDeserialization, with the same names in the same
     * order. If only one chain gains a name, that class resolves to its model type in one method
     * and to the generic fallback in the other.
     */
    public static Type getTypeForDeserialization(Class clazz) {
        String jsonClass = clazz.getSimpleName();
		// For a plain non-generic class, the TypeToken's type is the same as the class itself, so
		// this gives Gson the model class directly.
		if ("Promotion".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<com.obteria.smou.bicing.api.model.Promotion>() {}.getType();
        }

		if ("Station".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<com.obteria.smou.bicing.api.model.Station>() {}.getType();
        }

		if ("Product".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<com.obteria.smou.bicing.api.model.Product>() {}.getType();
        }

		if ("VoucherBicing".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<com.obteria.smou.bicing.api.model.VoucherBicing>() {}.getType();
        }

		if ("AuthenticationTokenBean".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<com.obteria.smou.bicing.api.model.AuthenticationTokenBean>() {}.getType();
        }

		if ("BikeReservationBean".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<com.obteria.smou.bicing.api.model.BikeReservationBean>() {}.getType();
        }

		if ("BillingInfoBean".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<com.obteria.smou.bicing.api.model.BillingInfoBean>() {}.getType();
        }

		if ("CountryCallingCodeBean".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<com.obteria.smou.bicing.api.model.CountryCallingCodeBean>() {}.getType();
        }

		if ("CredentialsBean".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<com.obteria.smou.bicing.api.model.CredentialsBean>() {}.getType();
        }

		if ("CustomerInvoiceBean".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<com.obteria.smou.bicing.api.model.CustomerInvoiceBean>() {}.getType();
        }

		if ("CustomerInvoiceLinesBean".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<com.obteria.smou.bicing.api.model.CustomerInvoiceLinesBean>() {}.getType();
        }

		if ("CustomerInvoiceList".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<com.obteria.smou.bicing.api.model.CustomerInvoiceList>() {}.getType();
        }

		if ("CustomerResponseBean".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<com.obteria.smou.bicing.api.model.CustomerResponseBean>() {}.getType();
        }

		if ("CustomerTransaction".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<com.obteria.smou.bicing.api.model.CustomerTransaction>() {}.getType();
        }

		if ("CustomerTripBean".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<com.obteria.smou.bicing.api.model.CustomerTripBean>() {}.getType();
        }

		if ("CustomerTripList".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<com.obteria.smou.bicing.api.model.CustomerTripList>() {}.getType();
        }

		if ("DisableKeyBean".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<com.obteria.smou.bicing.api.model.DisableKeyBean>() {}.getType();
        }

		if ("DocumentBean".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<com.obteria.smou.bicing.api.model.DocumentBean>() {}.getType();
        }

		if ("EmailValidationBean".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<com.obteria.smou.bicing.api.model.EmailValidationBean>() {}.getType();
        }

		if ("KeyCardBean".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<com.obteria.smou.bicing.api.model.KeyCardBean>() {}.getType();
        }

		if ("RateBean".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<com.obteria.smou.bicing.api.model.RateBean>() {}.getType();
        }

		if ("ReserveBikeBean".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<com.obteria.smou.bicing.api.model.ReserveBikeBean>() {}.getType();
        }

		if ("StatsBean".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<com.obteria.smou.bicing.api.model.StatsBean>() {}.getType();
        }

		if ("SubscriptionBean".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<com.obteria.smou.bicing.api.model.SubscriptionBean>() {}.getType();
        }

		if ("SubscriptionPatchBean".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<com.obteria.smou.bicing.api.model.SubscriptionPatchBean>() {}.getType();
        }

		if ("SuccessResponse".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<com.obteria.smou.bicing.api.model.SuccessResponse>() {}.getType();
        }

		if ("SystemConfigBean".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<com.obteria.smou.bicing.api.model.SystemConfigBean>() {}.getType();
        }

		if ("SystemConfigList".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<com.obteria.smou.bicing.api.model.SystemConfigList>() {}.getType();
        }

		if ("TimeCreditBean".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<com.obteria.smou.bicing.api.model.TimeCreditBean>() {}.getType();
        }

		if ("UserPlan".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<com.obteria.smou.bicing.api.model.UserPlan>() {}.getType();
        }

		if ("UserProfile".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<com.obteria.smou.bicing.api.model.UserProfile>() {}.getType();
        }

		if ("UserProfileDetails".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<com.obteria.smou.bicing.api.model.UserProfileDetails>() {}.getType();
        }

		if ("View".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<com.obteria.smou.bicing.api.model.View>() {}.getType();
        }

        // As with every branch, matching ignores case, e.g. a class whose simple name is
        // unlockBikeResponse also resolves here.
        if ("UnlockBikeResponse".equalsIgnoreCase(jsonClass)) {
            return new TypeToken<com.obteria.smou.bicing.api.model.UnlockBikeResponse>() {}.getType();
        }

        // Unknown classes fall back to a generic object
        return new TypeToken<Object>() {}.getType();
    }
}
