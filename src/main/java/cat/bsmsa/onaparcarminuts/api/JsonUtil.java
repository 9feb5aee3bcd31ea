/*
 * Turns model objects into JSON text and back, using one Gson setup that is configured once in a
 * static initializer, so every call in this class gets the same null and date handling.
 * Serializing hands the object straight to a freshly built Gson. Deserializing first maps a Class
 * to a reflective Type by comparing the class's simple name, ignoring case, against a fixed run of
 * names, and then gives that Type to Gson. The two lookups mirror each other: one yields a List of
 * the matched model type and the other yields the model type itself. Both fall back to Object when
 * no name matches.
 */
package cat.bsmsa.onaparcarminuts.api;

import cat.bsmsa.onaparcarminuts.api.model.AccessValidationResultTypes;
import cat.bsmsa.onaparcarminuts.api.model.Account;
import cat.bsmsa.onaparcarminuts.api.model.AccountRequest;
import cat.bsmsa.onaparcarminuts.api.model.AccountRequestFleet;
import cat.bsmsa.onaparcarminuts.api.model.ActionOverCardTypes;
import cat.bsmsa.onaparcarminuts.api.model.Ads;
import cat.bsmsa.onaparcarminuts.api.model.AdsImage;
import cat.bsmsa.onaparcarminuts.api.model.AllowEntryRequest;
import cat.bsmsa.onaparcarminuts.api.model.Annulation;
import cat.bsmsa.onaparcarminuts.api.model.AnnulationStatus;
import cat.bsmsa.onaparcarminuts.api.model.ApiError;
import cat.bsmsa.onaparcarminuts.api.model.AppConfig;
import cat.bsmsa.onaparcarminuts.api.model.Area;
import cat.bsmsa.onaparcarminuts.api.model.AreaTypes;
import cat.bsmsa.onaparcarminuts.api.model.AuditLog;
import cat.bsmsa.onaparcarminuts.api.model.Authentication;
import cat.bsmsa.onaparcarminuts.api.model.AvailabilitySection;
import cat.bsmsa.onaparcarminuts.api.model.AvailabilitySectionPoints;
import cat.bsmsa.onaparcarminuts.api.model.BlockCreditCardRequest;
import cat.bsmsa.onaparcarminuts.api.model.BlockUserRequest;
import cat.bsmsa.onaparcarminuts.api.model.Bonus;
import cat.bsmsa.onaparcarminuts.api.model.ByDevicesRequest;
import cat.bsmsa.onaparcarminuts.api.model.ByTopicRequest;
import cat.bsmsa.onaparcarminuts.api.model.CancelTicket;
import cat.bsmsa.onaparcarminuts.api.model.ChangeUserPasswordRequest;
import cat.bsmsa.onaparcarminuts.api.model.ChargeAndDiscountResponse;
import cat.bsmsa.onaparcarminuts.api.model.ChargeAuthorization;
import cat.bsmsa.onaparcarminuts.api.model.ChargeFinish;
import cat.bsmsa.onaparcarminuts.api.model.ChargeFinishCard;
import cat.bsmsa.onaparcarminuts.api.model.ChargeMode;
import cat.bsmsa.onaparcarminuts.api.model.ChargePoint;
import cat.bsmsa.onaparcarminuts.api.model.ChargePointAvailability;
import cat.bsmsa.onaparcarminuts.api.model.ChargeStart;
import cat.bsmsa.onaparcarminuts.api.model.ChargeStartCard;
import cat.bsmsa.onaparcarminuts.api.model.Clob;
import cat.bsmsa.onaparcarminuts.api.model.Complaint;
import cat.bsmsa.onaparcarminuts.api.model.Configuration;
import cat.bsmsa.onaparcarminuts.api.model.ConfigurationConf;
import cat.bsmsa.onaparcarminuts.api.model.ConnectorType;
import cat.bsmsa.onaparcarminuts.api.model.CostDetailed;
import cat.bsmsa.onaparcarminuts.api.model.Coupon;
import cat.bsmsa.onaparcarminuts.api.model.CreateAccountResponse;
import cat.bsmsa.onaparcarminuts.api.model.CreditCard;
import cat.bsmsa.onaparcarminuts.api.model.CreditCardCreation;
import cat.bsmsa.onaparcarminuts.api.model.CreditCardStatus;
import cat.bsmsa.onaparcarminuts.api.model.DetailedUser;
import cat.bsmsa.onaparcarminuts.api.model.EcoType;
import cat.bsmsa.onaparcarminuts.api.model.EcoveCard;
import cat.bsmsa.onaparcarminuts.api.model.EcoveUser;
import cat.bsmsa.onaparcarminuts.api.model.ElectricGroupRequest;
import cat.bsmsa.onaparcarminuts.api.model.EndollaDetailsFraction;
import cat.bsmsa.onaparcarminuts.api.model.EndollaServiceStatus;
import cat.bsmsa.onaparcarminuts.api.model.EntryInfo;
import cat.bsmsa.onaparcarminuts.api.model.ErrorGeneric;
import cat.bsmsa.onaparcarminuts.api.model.Funcionality;
import cat.bsmsa.onaparcarminuts.api.model.Grouping;
import cat.bsmsa.onaparcarminuts.api.model.I18n;
import cat.bsmsa.onaparcarminuts.api.model.Incident;
import cat.bsmsa.onaparcarminuts.api.model.IncidentLog;
import cat.bsmsa.onaparcarminuts.api.model.IncidentResponse;
import cat.bsmsa.onaparcarminuts.api.model.IncidentSubject;
import cat.bsmsa.onaparcarminuts.api.model.InvoiceTicket;
import cat.bsmsa.onaparcarminuts.api.model.JuridicEntity;
import cat.bsmsa.onaparcarminuts.api.model.KnotServiceConditions;
import cat.bsmsa.onaparcarminuts.api.model.MaasConfiguration;
import cat.bsmsa.onaparcarminuts.api.model.MailRequest;
import cat.bsmsa.onaparcarminuts.api.model.MaintenanceWorks;
import cat.bsmsa.onaparcarminuts.api.model.Modifier;
import cat.bsmsa.onaparcarminuts.api.model.ModifierConf;
import cat.bsmsa.onaparcarminuts.api.model.ModifierOrigin;
import cat.bsmsa.onaparcarminuts.api.model.ModifierType;
import cat.bsmsa.onaparcarminuts.api.model.Movement;
import cat.bsmsa.onaparcarminuts.api.model.MovementTypes;
import cat.bsmsa.onaparcarminuts.api.model.NearConfigs;
import cat.bsmsa.onaparcarminuts.api.model.Notification;
import cat.bsmsa.onaparcarminuts.api.model.NotificationBO;
import cat.bsmsa.onaparcarminuts.api.model.NotificationData;
import cat.bsmsa.onaparcarminuts.api.model.NotificationMarkAsRead;
import cat.bsmsa.onaparcarminuts.api.model.NotificationType;
import cat.bsmsa.onaparcarminuts.api.model.OAuthDetails;
import cat.bsmsa.onaparcarminuts.api.model.OAuthError;
import cat.bsmsa.onaparcarminuts.api.model.OAuthParkingmeter;
import cat.bsmsa.onaparcarminuts.api.model.OAuthSSOInfo;
import cat.bsmsa.onaparcarminuts.api.model.Operation;
import cat.bsmsa.onaparcarminuts.api.model.OperationInner;
import cat.bsmsa.onaparcarminuts.api.model.OperationResultTypes;
import cat.bsmsa.onaparcarminuts.api.model.OverOccupancyTypes;
import cat.bsmsa.onaparcarminuts.api.model.PagedTransactions;
import cat.bsmsa.onaparcarminuts.api.model.Parking;
import cat.bsmsa.onaparcarminuts.api.model.ParkingAccess;
import cat.bsmsa.onaparcarminuts.api.model.PassValidationRequest;
import cat.bsmsa.onaparcarminuts.api.model.PassValidationResponse;
import cat.bsmsa.onaparcarminuts.api.model.PayMethod;
import cat.bsmsa.onaparcarminuts.api.model.PayMethodTypes;
import cat.bsmsa.onaparcarminuts.api.model.PayValidationResultTypes;
import cat.bsmsa.onaparcarminuts.api.model.Payment;
import cat.bsmsa.onaparcarminuts.api.model.PaymentDetail;
import cat.bsmsa.onaparcarminuts.api.model.PaymentGateway;
import cat.bsmsa.onaparcarminuts.api.model.PaymentTypes;
import cat.bsmsa.onaparcarminuts.api.model.PaymentValidationRequest;
import cat.bsmsa.onaparcarminuts.api.model.PaymentValidationResponse;
import cat.bsmsa.onaparcarminuts.api.model.Permissions;
import cat.bsmsa.onaparcarminuts.api.model.Plug;
import cat.bsmsa.onaparcarminuts.api.model.Price;
import cat.bsmsa.onaparcarminuts.api.model.PrivacyPolicy;
import cat.bsmsa.onaparcarminuts.api.model.PrivacyPolicyType;
import cat.bsmsa.onaparcarminuts.api.model.ProductClassTypes;
import cat.bsmsa.onaparcarminuts.api.model.ProductInfo;
import cat.bsmsa.onaparcarminuts.api.model.ProductPassRequest;
import cat.bsmsa.onaparcarminuts.api.model.ProductPassResponse;
import cat.bsmsa.onaparcarminuts.api.model.Profile;
import cat.bsmsa.onaparcarminuts.api.model.Promotion;
import cat.bsmsa.onaparcarminuts.api.model.Rate;
import cat.bsmsa.onaparcarminuts.api.model.RateCityConf;
import cat.bsmsa.onaparcarminuts.api.model.RefundData;
import cat.bsmsa.onaparcarminuts.api.model.RegisterPushTokenRequest;
import cat.bsmsa.onaparcarminuts.api.model.Reservation;
import cat.bsmsa.onaparcarminuts.api.model.ReservationRequest;
import cat.bsmsa.onaparcarminuts.api.model.ResetUserPasswordRequest;
import cat.bsmsa.onaparcarminuts.api.model.RestrictionConf;
import cat.bsmsa.onaparcarminuts.api.model.ScanCupon;
import cat.bsmsa.onaparcarminuts.api.model.Schedule;
import cat.bsmsa.onaparcarminuts.api.model.ScheduleCityConf;
import cat.bsmsa.onaparcarminuts.api.model.Segment;
import cat.bsmsa.onaparcarminuts.api.model.SegmentConf;
import cat.bsmsa.onaparcarminuts.api.model.Serie;
import cat.bsmsa.onaparcarminuts.api.model.ServerStatus;
import cat.bsmsa.onaparcarminuts.api.model.Service;
import cat.bsmsa.onaparcarminuts.api.model.ServiceCondition;
import cat.bsmsa.onaparcarminuts.api.model.ServicePaymentStatus;
import cat.bsmsa.onaparcarminuts.api.model.ServiceStatus;
import cat.bsmsa.onaparcarminuts.api.model.ServicesStatus;
import cat.bsmsa.onaparcarminuts.api.model.StartOffData;
import cat.bsmsa.onaparcarminuts.api.model.StartOnData;
import cat.bsmsa.onaparcarminuts.api.model.StartThirdData;
import cat.bsmsa.onaparcarminuts.api.model.StartTicket;
import cat.bsmsa.onaparcarminuts.api.model.Statistic;
import cat.bsmsa.onaparcarminuts.api.model.Statistics;
import cat.bsmsa.onaparcarminuts.api.model.StayPaymentRequest;
import cat.bsmsa.onaparcarminuts.api.model.StayPaymentResponse;
import cat.bsmsa.onaparcarminuts.api.model.StopOffData;
import cat.bsmsa.onaparcarminuts.api.model.StopOnData;
import cat.bsmsa.onaparcarminuts.api.model.StopTicket;
import cat.bsmsa.onaparcarminuts.api.model.SupportRequest;
import cat.bsmsa.onaparcarminuts.api.model.SupportTypes;
import cat.bsmsa.onaparcarminuts.api.model.Tax;
import cat.bsmsa.onaparcarminuts.api.model.TerminalTypes;
import cat.bsmsa.onaparcarminuts.api.model.Terms;
import cat.bsmsa.onaparcarminuts.api.model.TermsRequest;
import cat.bsmsa.onaparcarminuts.api.model.ThirdUser;
import cat.bsmsa.onaparcarminuts.api.model.ThirdUserRequest;
import cat.bsmsa.onaparcarminuts.api.model.ThirdUserStatus;
import cat.bsmsa.onaparcarminuts.api.model.Ticket;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.api.model.TicketInfoAgilpark;
import cat.bsmsa.onaparcarminuts.api.model.TicketInfoApparkb;
import cat.bsmsa.onaparcarminuts.api.model.TicketInfoEndolla;
import cat.bsmsa.onaparcarminuts.api.model.TicketInfoVehicle;
import cat.bsmsa.onaparcarminuts.api.model.TicketStatus;
import cat.bsmsa.onaparcarminuts.api.model.TicketType;
import cat.bsmsa.onaparcarminuts.api.model.TicketV1;
import cat.bsmsa.onaparcarminuts.api.model.Topic;
import cat.bsmsa.onaparcarminuts.api.model.TopicList;
import cat.bsmsa.onaparcarminuts.api.model.TopicListTopics;
import cat.bsmsa.onaparcarminuts.api.model.Tow;
import cat.bsmsa.onaparcarminuts.api.model.TowInfo;
import cat.bsmsa.onaparcarminuts.api.model.TowNotice;
import cat.bsmsa.onaparcarminuts.api.model.TowNoticeStatus;
import cat.bsmsa.onaparcarminuts.api.model.TowStatus;
import cat.bsmsa.onaparcarminuts.api.model.Transaction;
import cat.bsmsa.onaparcarminuts.api.model.TransactionHistory;
import cat.bsmsa.onaparcarminuts.api.model.TransactionStatus;
import cat.bsmsa.onaparcarminuts.api.model.TransactionType;
import cat.bsmsa.onaparcarminuts.api.model.Unpaids;
import cat.bsmsa.onaparcarminuts.api.model.User;
import cat.bsmsa.onaparcarminuts.api.model.UserBO;
import cat.bsmsa.onaparcarminuts.api.model.UserGlobalStatus;
import cat.bsmsa.onaparcarminuts.api.model.UserPaymentStatus;
import cat.bsmsa.onaparcarminuts.api.model.UserStatus;
import cat.bsmsa.onaparcarminuts.api.model.UserUpdateRequest;
import cat.bsmsa.onaparcarminuts.api.model.VacationDay;
import cat.bsmsa.onaparcarminuts.api.model.ValidateDocumentNumberResp;
import cat.bsmsa.onaparcarminuts.api.model.ValidatePlateNumberResp;
import cat.bsmsa.onaparcarminuts.api.model.ValidationResponse;
import cat.bsmsa.onaparcarminuts.api.model.VeCard;
import cat.bsmsa.onaparcarminuts.api.model.VeCardMigration;
import cat.bsmsa.onaparcarminuts.api.model.VeCardsMigrationRequest;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.api.model.Version;
import cat.bsmsa.onaparcarminuts.api.model.Watcher;
import cat.bsmsa.onaparcarminuts.api.model.ZoneType;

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

/**
 * Has only static members and keeps no instance state. The only shared state is the builder below,
 * which getGson reads on every call, so all methods here behave according to whatever that builder
 * holds at the moment of the call.
 */
public class JsonUtil {

    /**
     * Public and mutable. Code elsewhere can register more adapters or change options on it, and
     * because getGson builds from it on every call, those changes reach every later serialize and
     * deserialize call. Gson objects that were already built keep the settings they were created
     * with.
     */
    public static GsonBuilder gsonBuilder = new GsonBuilder();

    static {
        // With nulls serialized, a null field is written as an explicit JSON null, for example
        // "name":null, instead of being left out of the output. A receiver therefore sees every
        // field the model declares, set or not.
        gsonBuilder.serializeNulls();
        // This pattern drives Gson's built-in writer for Date: a date, a literal T, the time with
        // milliseconds, then a numeric zone offset such as +0100. It does not govern reading
        // java.util.Date, because the deserializer registered next handles that direction. Writing
        // still falls through to the pattern-based adapter, since the registered object supplies
        // no serializer.
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        // registerTypeAdapter matches the exact type given, so only fields and values declared as
        // java.util.Date use this reader. Other date types keep whatever handling Gson gives them.
        gsonBuilder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
             // Gson calls this only when the target type is exactly java.util.Date. The typeOfT
             // and context arguments are not used: the result depends on the JSON element alone.
             public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                    // Treats the value as milliseconds since the epoch. A JSON number 1500 becomes
                    // a Date 1.5 seconds after the epoch, and 0 becomes the epoch itself. A string
                    // primitive made only of digits, such as "1500", gives the same result,
                    // because getAsLong parses string primitives. A string with other characters
                    // makes getAsLong throw NumberFormatException. An object or array makes
                    // getAsJsonPrimitive throw IllegalStateException, which ends the whole
                    // fromJson call.
                    return new Date(json.getAsJsonPrimitive().getAsLong());
                }
            });
    }

    /**
     * Builds a new Gson from the shared builder on every call and caches nothing. Each serialize
     * or deserialize call pays the construction cost and always picks up the builder's current
     * settings.
     */
    public static Gson getGson() {
        return gsonBuilder.create();
    }

    /**
     * Gson writes obj by its runtime class. A null obj yields the four-character text null, not an
     * empty string. Null fields inside obj appear as JSON nulls because of serializeNulls, and
     * Date fields use the pattern set above.
     */
    public static String serialize(Object obj) {
        return getGson().toJson(obj);
    }

    /**
     * T is chosen by whatever the caller assigns the result to and is never checked against type.
     * The cast is unchecked, so a mismatch shows up as a ClassCastException where the result is
     * used, not here. For example, deserializeToList with a two-element JSON array and
     * Ticket.class resolves List<Ticket> and returns a list of two Ticket objects. A null or empty
     * input string makes Gson return null instead of an empty list.
     */
    public static <T> T deserializeToList(String serializedObj, Class type) {
        // Only the simple name of type is used, through the lookup below; the Class object itself
        // never reaches Gson. Two classes with the same simple name therefore produce the same
        // List type.
        return getGson().fromJson(serializedObj, getListTypeForDeserialization(type));
    }

    /**
     * Works like deserializeToList but for one value. For a matched name, the Type is the model
     * class with that simple name. For any other name, Gson reads into Object: a JSON object
     * becomes a map of field names to values, with numbers read as Double. A null or empty input
     * string returns null.
     */
    public static <T> T deserializeToObject(String serializedObj, Class type) {
        // JSON that does not fit the resolved type, such as an array given for a single model,
        // makes fromJson throw a JsonSyntaxException to the caller. Nothing here catches it.
        return getGson().fromJson(serializedObj, getTypeForDeserialization(type));
    }

    /**
     * A chain of equality tests on the simple name, where the first match returns. Order matters
     * only when two listed names differ by letter case alone. Matching uses nothing but the simple
     * name, so a class from any package whose simple name is listed maps to the model type. Each
     * TypeToken is an anonymous subclass, which lets the element type survive erasure, so Gson
     * builds model objects for the elements instead of maps.
     */
    public static Type getListTypeForDeserialization(Class clazz) {
        // getSimpleName drops the package. It gives "Account[]" for an array class and an empty
        // string for an anonymous class, so neither of these matches any test and both reach the
        // List<Object> fallback. A null clazz throws NullPointerException here, before any test
        // runs.
        String className = clazz.getSimpleName();
        
        // The test compares whole names apart from case, not prefixes. A class named
        // KnotServiceConditionsV2 would not stop here and, not being listed, would end at the
        // fallback.
        if ("KnotServiceConditions".equalsIgnoreCase(className)) {
            return new TypeToken<List<KnotServiceConditions>>(){}.getType();
        }
        if ("EndollaDetailsFraction".equalsIgnoreCase(className)) {
            return new TypeToken<List<EndollaDetailsFraction>>(){}.getType();
        }
        if ("Promotion".equalsIgnoreCase(className)) {
            return new TypeToken<List<Promotion>>(){}.getType();
        }
        if ("Unpaids".equalsIgnoreCase(className)) {
            return new TypeToken<List<Unpaids>>(){}.getType();
        }
        if ("UserGlobalStatus".equalsIgnoreCase(className)) {
            return new TypeToken<List<UserGlobalStatus>>(){}.getType();
        }
        if ("MaintenanceWorks".equalsIgnoreCase(className)) {
            return new TypeToken<List<MaintenanceWorks>>(){}.getType();
        }
        if ("AccessValidationResultTypes".equalsIgnoreCase(className)) {
            return new TypeToken<List<AccessValidationResultTypes>>(){}.getType();
        }
        // Equality keeps related names apart. For AccountRequest.class, the name "AccountRequest"
        // fails this test and matches two tests further down, and AccountRequestFleet passes both
        // of those and matches the one after. So each of the three gets its own element type.
        if ("Account".equalsIgnoreCase(className)) {
            return new TypeToken<List<Account>>(){}.getType();
        }
        if ("AccountRequest".equalsIgnoreCase(className)) {
            return new TypeToken<List<AccountRequest>>(){}.getType();
        }
        if ("AccountRequestFleet".equalsIgnoreCase(className)) {
            return new TypeToken<List<AccountRequestFleet>>(){}.getType();
        }
        if ("ActionOverCardTypes".equalsIgnoreCase(className)) {
            return new TypeToken<List<ActionOverCardTypes>>(){}.getType();
        }
        if ("Ads".equalsIgnoreCase(className)) {
            return new TypeToken<List<Ads>>(){}.getType();
        }
        if ("AdsImage".equalsIgnoreCase(className)) {
            return new TypeToken<List<AdsImage>>(){}.getType();
        }
        if ("AllowEntryRequest".equalsIgnoreCase(className)) {
            return new TypeToken<List<AllowEntryRequest>>(){}.getType();
        }
        // Annulation and AnnulationStatus are told apart because equalsIgnoreCase compares every
        // character and requires equal length. The shorter name is never treated as a match for
        // the longer one, whichever is tested first.
        if ("Annulation".equalsIgnoreCase(className)) {
            return new TypeToken<List<Annulation>>(){}.getType();
        }
        if ("AnnulationStatus".equalsIgnoreCase(className)) {
            return new TypeToken<List<AnnulationStatus>>(){}.getType();
        }
        if ("ApiError".equalsIgnoreCase(className)) {
            return new TypeToken<List<ApiError>>(){}.getType();
        }
        if ("AppConfig".equalsIgnoreCase(className)) {
            return new TypeToken<List<AppConfig>>(){}.getType();
        }
        // Any class whose simple name is Area lands here, including the platform's
        // java.awt.geom.Area. Such an argument yields a list of the model Area, not of the class
        // that was passed.
        if ("Area".equalsIgnoreCase(className)) {
            return new TypeToken<List<Area>>(){}.getType();
        }
        if ("AreaTypes".equalsIgnoreCase(className)) {
            return new TypeToken<List<AreaTypes>>(){}.getType();
        }
        if ("AuditLog".equalsIgnoreCase(className)) {
            return new TypeToken<List<AuditLog>>(){}.getType();
        }
        if ("Authentication".equalsIgnoreCase(className)) {
            return new TypeToken<List<Authentication>>(){}.getType();
        }
        if ("AvailabilitySection".equalsIgnoreCase(className)) {
            return new TypeToken<List<AvailabilitySection>>(){}.getType();
        }
        if ("AvailabilitySectionPoints".equalsIgnoreCase(className)) {
            return new TypeToken<List<AvailabilitySectionPoints>>(){}.getType();
        }
        if ("BlockCreditCardRequest".equalsIgnoreCase(className)) {
            return new TypeToken<List<BlockCreditCardRequest>>(){}.getType();
        }
        if ("BlockUserRequest".equalsIgnoreCase(className)) {
            return new TypeToken<List<BlockUserRequest>>(){}.getType();
        }
        if ("Bonus".equalsIgnoreCase(className)) {
            return new TypeToken<List<Bonus>>(){}.getType();
        }
        if ("ByDevicesRequest".equalsIgnoreCase(className)) {
            return new TypeToken<List<ByDevicesRequest>>(){}.getType();
        }
        if ("ByTopicRequest".equalsIgnoreCase(className)) {
            return new TypeToken<List<ByTopicRequest>>(){}.getType();
        }
        if ("CancelTicket".equalsIgnoreCase(className)) {
            return new TypeToken<List<CancelTicket>>(){}.getType();
        }
        if ("ChangeUserPasswordRequest".equalsIgnoreCase(className)) {
            return new TypeToken<List<ChangeUserPasswordRequest>>(){}.getType();
        }
        // The model Character has no import, so it is written fully qualified; an unqualified
        // Character at this point would not name the model class. Because matching is by simple
        // name, passing java.lang.Character.class also returns List of the model Character, not a
        // list of boxed chars.
        if ("Character".equalsIgnoreCase(className)) {
            return new TypeToken<List<cat.bsmsa.onaparcarminuts.api.model.Character>>(){}.getType();
        }
        if ("ChargeAndDiscountResponse".equalsIgnoreCase(className)) {
            return new TypeToken<List<ChargeAndDiscountResponse>>(){}.getType();
        }
        if ("ChargeAuthorization".equalsIgnoreCase(className)) {
            return new TypeToken<List<ChargeAuthorization>>(){}.getType();
        }
        // ChargeFinish and ChargeFinishCard, and likewise ChargeStart and ChargeStartCard further
        // down, resolve to separate element types. A JSON list meant for one of them is read into
        // the other only if the caller passes the wrong class.
        if ("ChargeFinish".equalsIgnoreCase(className)) {
            return new TypeToken<List<ChargeFinish>>(){}.getType();
        }
        if ("ChargeFinishCard".equalsIgnoreCase(className)) {
            return new TypeToken<List<ChargeFinishCard>>(){}.getType();
        }
        if ("ChargeMode".equalsIgnoreCase(className)) {
            return new TypeToken<List<ChargeMode>>(){}.getType();
        }
        if ("ChargePoint".equalsIgnoreCase(className)) {
            return new TypeToken<List<ChargePoint>>(){}.getType();
        }
        if ("ChargePointAvailability".equalsIgnoreCase(className)) {
            return new TypeToken<List<ChargePointAvailability>>(){}.getType();
        }
        if ("ChargeStart".equalsIgnoreCase(className)) {
            return new TypeToken<List<ChargeStart>>(){}.getType();
        }
        if ("ChargeStartCard".equalsIgnoreCase(className)) {
            return new TypeToken<List<ChargeStartCard>>(){}.getType();
        }
        // The platform interface java.sql.Clob has the same simple name. Passing
        // java.sql.Clob.class therefore yields a list of the model Clob, which Gson can build from
        // JSON, rather than a list of the JDBC interface.
        if ("Clob".equalsIgnoreCase(className)) {
            return new TypeToken<List<Clob>>(){}.getType();
        }
        if ("Complaint".equalsIgnoreCase(className)) {
            return new TypeToken<List<Complaint>>(){}.getType();
        }
        if ("Configuration".equalsIgnoreCase(className)) {
            return new TypeToken<List<Configuration>>(){}.getType();
        }
        if ("ConfigurationConf".equalsIgnoreCase(className)) {
            return new TypeToken<List<ConfigurationConf>>(){}.getType();
        }
        if ("ConnectorType".equalsIgnoreCase(className)) {
            return new TypeToken<List<ConnectorType>>(){}.getType();
        }
        if ("CostDetailed".equalsIgnoreCase(className)) {
            return new TypeToken<List<CostDetailed>>(){}.getType();
        }
        if ("Coupon".equalsIgnoreCase(className)) {
            return new TypeToken<List<Coupon>>(){}.getType();
        }
        if ("CreateAccountResponse".equalsIgnoreCase(className)) {
            return new TypeToken<List<CreateAccountResponse>>(){}.getType();
        }
        // CreditCard, CreditCardCreation and CreditCardStatus each need their own exact name to
        // match. A name that differs in anything but letter case, such as a plural, falls through
        // every test to List<Object>.
        if ("CreditCard".equalsIgnoreCase(className)) {
            return new TypeToken<List<CreditCard>>(){}.getType();
        }
        if ("CreditCardCreation".equalsIgnoreCase(className)) {
            return new TypeToken<List<CreditCardCreation>>(){}.getType();
        }
        if ("CreditCardStatus".equalsIgnoreCase(className)) {
            return new TypeToken<List<CreditCardStatus>>(){}.getType();
        }
        if ("DetailedUser".equalsIgnoreCase(className)) {
            return new TypeToken<List<DetailedUser>>(){}.getType();
        }
        if ("EcoType".equalsIgnoreCase(className)) {
            return new TypeToken<List<EcoType>>(){}.getType();
        }
        if ("EcoveCard".equalsIgnoreCase(className)) {
            return new TypeToken<List<EcoveCard>>(){}.getType();
        }
        if ("EcoveUser".equalsIgnoreCase(className)) {
            return new TypeToken<List<EcoveUser>>(){}.getType();
        }
        if ("ElectricGroupRequest".equalsIgnoreCase(className)) {
            return new TypeToken<List<ElectricGroupRequest>>(){}.getType();
        }
        if ("EndollaServiceStatus".equalsIgnoreCase(className)) {
            return new TypeToken<List<EndollaServiceStatus>>(){}.getType();
        }
        if ("EntryInfo".equalsIgnoreCase(className)) {
            return new TypeToken<List<EntryInfo>>(){}.getType();
        }
        if ("ErrorGeneric".equalsIgnoreCase(className)) {
            return new TypeToken<List<ErrorGeneric>>(){}.getType();
        }
        if ("Funcionality".equalsIgnoreCase(className)) {
            return new TypeToken<List<Funcionality>>(){}.getType();
        }
        if ("Grouping".equalsIgnoreCase(className)) {
            return new TypeToken<List<Grouping>>(){}.getType();
        }
        if ("I18n".equalsIgnoreCase(className)) {
            return new TypeToken<List<I18n>>(){}.getType();
        }
        // Incident, IncidentLog, IncidentResponse and IncidentSubject are checked in this order.
        // Only the exact, case-insensitive name matters, so reordering these tests would not
        // change which branch a given class takes.
        if ("Incident".equalsIgnoreCase(className)) {
            return new TypeToken<List<Incident>>(){}.getType();
        }
        if ("IncidentLog".equalsIgnoreCase(className)) {
            return new TypeToken<List<IncidentLog>>(){}.getType();
        }
        if ("IncidentResponse".equalsIgnoreCase(className)) {
            return new TypeToken<List<IncidentResponse>>(){}.getType();
        }
        if ("IncidentSubject".equalsIgnoreCase(className)) {
            return new TypeToken<List<IncidentSubject>>(){}.getType();
        }
        if ("InvoiceTicket".equalsIgnoreCase(className)) {
            return new TypeToken<List<InvoiceTicket>>(){}.getType();
        }
        if ("JuridicEntity".equalsIgnoreCase(className)) {
            return new TypeToken<List<JuridicEntity>>(){}.getType();
        }
        if ("MaasConfiguration".equalsIgnoreCase(className)) {
            return new TypeToken<List<MaasConfiguration>>(){}.getType();
        }
        // java.lang.reflect.Modifier shares this simple name. A caller passing it by mistake gets
        // a list of the model Modifier, and Gson then fills those objects from the JSON without
        // raising any error here.
        if ("Modifier".equalsIgnoreCase(className)) {
            return new TypeToken<List<Modifier>>(){}.getType();
        }
        if ("ModifierConf".equalsIgnoreCase(className)) {
            return new TypeToken<List<ModifierConf>>(){}.getType();
        }
        if ("ModifierOrigin".equalsIgnoreCase(className)) {
            return new TypeToken<List<ModifierOrigin>>(){}.getType();
        }
        if ("ModifierType".equalsIgnoreCase(className)) {
            return new TypeToken<List<ModifierType>>(){}.getType();
        }
        if ("Movement".equalsIgnoreCase(className)) {
            return new TypeToken<List<Movement>>(){}.getType();
        }
        if ("MovementTypes".equalsIgnoreCase(className)) {
            return new TypeToken<List<MovementTypes>>(){}.getType();
        }
        // MailRequest sits out of alphabetical order. The position has no effect, because no other
        // listed name equals it ignoring case, so the first-match rule never comes into play for
        // it.
        if ("MailRequest".equalsIgnoreCase(className)) {
            return new TypeToken<List<MailRequest>>(){}.getType();
        }
        if ("NearConfigs".equalsIgnoreCase(className)) {
            return new TypeToken<List<NearConfigs>>(){}.getType();
        }
        // Notification, NotificationBO, NotificationData, NotificationMarkAsRead and
        // NotificationType each map only to their own element type. A class named notificationbo,
        // which differs from NotificationBO only in case, would also end at the NotificationBO
        // branch.
        if ("Notification".equalsIgnoreCase(className)) {
            return new TypeToken<List<Notification>>(){}.getType();
        }
        if ("NotificationBO".equalsIgnoreCase(className)) {
            return new TypeToken<List<NotificationBO>>(){}.getType();
        }
        if ("NotificationData".equalsIgnoreCase(className)) {
            return new TypeToken<List<NotificationData>>(){}.getType();
        }
        if ("NotificationMarkAsRead".equalsIgnoreCase(className)) {
            return new TypeToken<List<NotificationMarkAsRead>>(){}.getType();
        }
        if ("NotificationType".equalsIgnoreCase(className)) {
            return new TypeToken<List<NotificationType>>(){}.getType();
        }
        if ("OAuthDetails".equalsIgnoreCase(className)) {
            return new TypeToken<List<OAuthDetails>>(){}.getType();
        }
        if ("OAuthError".equalsIgnoreCase(className)) {
            return new TypeToken<List<OAuthError>>(){}.getType();
        }
        if ("OAuthParkingmeter".equalsIgnoreCase(className)) {
            return new TypeToken<List<OAuthParkingmeter>>(){}.getType();
        }
        if ("OAuthSSOInfo".equalsIgnoreCase(className)) {
            return new TypeToken<List<OAuthSSOInfo>>(){}.getType();
        }
        // Operation and OperationInner resolve separately. To keep list and single-object reading
        // consistent for a renamed class, the name has to change both here and in
        // getTypeForDeserialization.
        if ("Operation".equalsIgnoreCase(className)) {
            return new TypeToken<List<Operation>>(){}.getType();
        }
        if ("OperationInner".equalsIgnoreCase(className)) {
            return new TypeToken<List<OperationInner>>(){}.getType();
        }
        if ("OperationResultTypes".equalsIgnoreCase(className)) {
            return new TypeToken<List<OperationResultTypes>>(){}.getType();
        }
        if ("OverOccupancyTypes".equalsIgnoreCase(className)) {
            return new TypeToken<List<OverOccupancyTypes>>(){}.getType();
        }
        if ("PagedTransactions".equalsIgnoreCase(className)) {
            return new TypeToken<List<PagedTransactions>>(){}.getType();
        }
        if ("Parking".equalsIgnoreCase(className)) {
            return new TypeToken<List<Parking>>(){}.getType();
        }
        if ("ParkingAccess".equalsIgnoreCase(className)) {
            return new TypeToken<List<ParkingAccess>>(){}.getType();
        }
        if ("PassValidationRequest".equalsIgnoreCase(className)) {
            return new TypeToken<List<PassValidationRequest>>(){}.getType();
        }
        if ("PassValidationResponse".equalsIgnoreCase(className)) {
            return new TypeToken<List<PassValidationResponse>>(){}.getType();
        }
        // PayMethod and PayMethodTypes differ by a suffix, and PaymentTypes differs again. Each
        // name is compared in full, so a PayMethodTypes class matches only its own test, two
        // branches below this one.
        if ("PayMethod".equalsIgnoreCase(className)) {
            return new TypeToken<List<PayMethod>>(){}.getType();
        }
        if ("PayMethodTypes".equalsIgnoreCase(className)) {
            return new TypeToken<List<PayMethodTypes>>(){}.getType();
        }
        if ("PayValidationResultTypes".equalsIgnoreCase(className)) {
            return new TypeToken<List<PayValidationResultTypes>>(){}.getType();
        }
        if ("Payment".equalsIgnoreCase(className)) {
            return new TypeToken<List<Payment>>(){}.getType();
        }
        if ("PaymentDetail".equalsIgnoreCase(className)) {
            return new TypeToken<List<PaymentDetail>>(){}.getType();
        }
        if ("PaymentGateway".equalsIgnoreCase(className)) {
            return new TypeToken<List<PaymentGateway>>(){}.getType();
        }
        if ("PaymentTypes".equalsIgnoreCase(className)) {
            return new TypeToken<List<PaymentTypes>>(){}.getType();
        }
        if ("PaymentValidationRequest".equalsIgnoreCase(className)) {
            return new TypeToken<List<PaymentValidationRequest>>(){}.getType();
        }
        if ("PaymentValidationResponse".equalsIgnoreCase(className)) {
            return new TypeToken<List<PaymentValidationResponse>>(){}.getType();
        }
        // The platform class java.security.Permissions shares this simple name and would also map
        // here, giving a list of the model Permissions.
        if ("Permissions".equalsIgnoreCase(className)) {
            return new TypeToken<List<Permissions>>(){}.getType();
        }
        if ("Plug".equalsIgnoreCase(className)) {
            return new TypeToken<List<Plug>>(){}.getType();
        }
        if ("Price".equalsIgnoreCase(className)) {
            return new TypeToken<List<Price>>(){}.getType();
        }
        if ("PrivacyPolicy".equalsIgnoreCase(className)) {
            return new TypeToken<List<PrivacyPolicy>>(){}.getType();
        }
        if ("PrivacyPolicyType".equalsIgnoreCase(className)) {
            return new TypeToken<List<PrivacyPolicyType>>(){}.getType();
        }
        if ("ProductClassTypes".equalsIgnoreCase(className)) {
            return new TypeToken<List<ProductClassTypes>>(){}.getType();
        }
        if ("ProductInfo".equalsIgnoreCase(className)) {
            return new TypeToken<List<ProductInfo>>(){}.getType();
        }
        if ("ProductPassRequest".equalsIgnoreCase(className)) {
            return new TypeToken<List<ProductPassRequest>>(){}.getType();
        }
        if ("ProductPassResponse".equalsIgnoreCase(className)) {
            return new TypeToken<List<ProductPassResponse>>(){}.getType();
        }
        if ("Profile".equalsIgnoreCase(className)) {
            return new TypeToken<List<Profile>>(){}.getType();
        }
        // Rate and RateCityConf, and later Schedule and ScheduleCityConf, are distinct matches. A
        // class named RateCityconf, with a lower-case c, still matches RateCityConf because letter
        // case is ignored.
        if ("Rate".equalsIgnoreCase(className)) {
            return new TypeToken<List<Rate>>(){}.getType();
        }
        if ("RateCityConf".equalsIgnoreCase(className)) {
            return new TypeToken<List<RateCityConf>>(){}.getType();
        }
        if ("RefundData".equalsIgnoreCase(className)) {
            return new TypeToken<List<RefundData>>(){}.getType();
        }
        if ("RegisterPushTokenRequest".equalsIgnoreCase(className)) {
            return new TypeToken<List<RegisterPushTokenRequest>>(){}.getType();
        }
        if ("Reservation".equalsIgnoreCase(className)) {
            return new TypeToken<List<Reservation>>(){}.getType();
        }
        if ("ReservationRequest".equalsIgnoreCase(className)) {
            return new TypeToken<List<ReservationRequest>>(){}.getType();
        }
        if ("ResetUserPasswordRequest".equalsIgnoreCase(className)) {
            return new TypeToken<List<ResetUserPasswordRequest>>(){}.getType();
        }
        if ("RestrictionConf".equalsIgnoreCase(className)) {
            return new TypeToken<List<RestrictionConf>>(){}.getType();
        }
        if ("ScanCupon".equalsIgnoreCase(className)) {
            return new TypeToken<List<ScanCupon>>(){}.getType();
        }
        if ("Schedule".equalsIgnoreCase(className)) {
            return new TypeToken<List<Schedule>>(){}.getType();
        }
        if ("ScheduleCityConf".equalsIgnoreCase(className)) {
            return new TypeToken<List<ScheduleCityConf>>(){}.getType();
        }
        if ("Segment".equalsIgnoreCase(className)) {
            return new TypeToken<List<Segment>>(){}.getType();
        }
        if ("SegmentConf".equalsIgnoreCase(className)) {
            return new TypeToken<List<SegmentConf>>(){}.getType();
        }
        if ("Serie".equalsIgnoreCase(className)) {
            return new TypeToken<List<Serie>>(){}.getType();
        }
        if ("ServerStatus".equalsIgnoreCase(className)) {
            return new TypeToken<List<ServerStatus>>(){}.getType();
        }
        // Service, ServiceStatus and ServicesStatus differ by single letters, and the comparison
        // tells them apart because it compares every character. ServicesStatus.class fails the
        // ServiceStatus test on its eighth character and matches the next test.
        if ("Service".equalsIgnoreCase(className)) {
            return new TypeToken<List<Service>>(){}.getType();
        }
        if ("ServiceCondition".equalsIgnoreCase(className)) {
            return new TypeToken<List<ServiceCondition>>(){}.getType();
        }
        if ("ServicePaymentStatus".equalsIgnoreCase(className)) {
            return new TypeToken<List<ServicePaymentStatus>>(){}.getType();
        }
        if ("ServiceStatus".equalsIgnoreCase(className)) {
            return new TypeToken<List<ServiceStatus>>(){}.getType();
        }
        if ("ServicesStatus".equalsIgnoreCase(className)) {
            return new TypeToken<List<ServicesStatus>>(){}.getType();
        }
        if ("StartOffData".equalsIgnoreCase(className)) {
            return new TypeToken<List<StartOffData>>(){}.getType();
        }
        if ("StartOnData".equalsIgnoreCase(className)) {
            return new TypeToken<List<StartOnData>>(){}.getType();
        }
        if ("StartThirdData".equalsIgnoreCase(className)) {
            return new TypeToken<List<StartThirdData>>(){}.getType();
        }
        if ("StartTicket".equalsIgnoreCase(className)) {
            return new TypeToken<List<StartTicket>>(){}.getType();
        }
        // Statistic and Statistics are separate matches, and the singular being tested first does
        // not capture the plural, because lengths must be equal. A list meant for Statistics
        // elements needs Statistics.class.
        if ("Statistic".equalsIgnoreCase(className)) {
            return new TypeToken<List<Statistic>>(){}.getType();
        }
        if ("Statistics".equalsIgnoreCase(className)) {
            return new TypeToken<List<Statistics>>(){}.getType();
        }
        if ("StayPaymentRequest".equalsIgnoreCase(className)) {
            return new TypeToken<List<StayPaymentRequest>>(){}.getType();
        }
        if ("StayPaymentResponse".equalsIgnoreCase(className)) {
            return new TypeToken<List<StayPaymentResponse>>(){}.getType();
        }
        if ("StopOffData".equalsIgnoreCase(className)) {
            return new TypeToken<List<StopOffData>>(){}.getType();
        }
        if ("StopOnData".equalsIgnoreCase(className)) {
            return new TypeToken<List<StopOnData>>(){}.getType();
        }
        if ("StopTicket".equalsIgnoreCase(className)) {
            return new TypeToken<List<StopTicket>>(){}.getType();
        }
        if ("SupportRequest".equalsIgnoreCase(className)) {
            return new TypeToken<List<SupportRequest>>(){}.getType();
        }
        if ("SupportTypes".equalsIgnoreCase(className)) {
            return new TypeToken<List<SupportTypes>>(){}.getType();
        }
        if ("Tax".equalsIgnoreCase(className)) {
            return new TypeToken<List<Tax>>(){}.getType();
        }
        if ("TerminalTypes".equalsIgnoreCase(className)) {
            return new TypeToken<List<TerminalTypes>>(){}.getType();
        }
        if ("Terms".equalsIgnoreCase(className)) {
            return new TypeToken<List<Terms>>(){}.getType();
        }
        if ("TermsRequest".equalsIgnoreCase(className)) {
            return new TypeToken<List<TermsRequest>>(){}.getType();
        }
        if ("ThirdUser".equalsIgnoreCase(className)) {
            return new TypeToken<List<ThirdUser>>(){}.getType();
        }
        if ("ThirdUserRequest".equalsIgnoreCase(className)) {
            return new TypeToken<List<ThirdUserRequest>>(){}.getType();
        }
        if ("ThirdUserStatus".equalsIgnoreCase(className)) {
            return new TypeToken<List<ThirdUserStatus>>(){}.getType();
        }
        // Ticket, TicketDetailed, the TicketInfo names, TicketStatus, TicketType and TicketV1 are
        // all distinct. TicketV1.class gets List<TicketV1> only through its own test below; the
        // Ticket test here does not catch it.
        if ("Ticket".equalsIgnoreCase(className)) {
            return new TypeToken<List<Ticket>>(){}.getType();
        }
        if ("TicketDetailed".equalsIgnoreCase(className)) {
            return new TypeToken<List<TicketDetailed>>(){}.getType();
        }
        if ("TicketInfoAgilpark".equalsIgnoreCase(className)) {
            return new TypeToken<List<TicketInfoAgilpark>>(){}.getType();
        }
        if ("TicketInfoApparkb".equalsIgnoreCase(className)) {
            return new TypeToken<List<TicketInfoApparkb>>(){}.getType();
        }
        if ("TicketInfoEndolla".equalsIgnoreCase(className)) {
            return new TypeToken<List<TicketInfoEndolla>>(){}.getType();
        }
        if ("TicketInfoVehicle".equalsIgnoreCase(className)) {
            return new TypeToken<List<TicketInfoVehicle>>(){}.getType();
        }
        if ("TicketStatus".equalsIgnoreCase(className)) {
            return new TypeToken<List<TicketStatus>>(){}.getType();
        }
        if ("TicketType".equalsIgnoreCase(className)) {
            return new TypeToken<List<TicketType>>(){}.getType();
        }
        if ("TicketV1".equalsIgnoreCase(className)) {
            return new TypeToken<List<TicketV1>>(){}.getType();
        }
        if ("Topic".equalsIgnoreCase(className)) {
            return new TypeToken<List<Topic>>(){}.getType();
        }
        if ("TopicList".equalsIgnoreCase(className)) {
            return new TypeToken<List<TopicList>>(){}.getType();
        }
        if ("TopicListTopics".equalsIgnoreCase(className)) {
            return new TypeToken<List<TopicListTopics>>(){}.getType();
        }
        if ("Tow".equalsIgnoreCase(className)) {
            return new TypeToken<List<Tow>>(){}.getType();
        }
        if ("TowInfo".equalsIgnoreCase(className)) {
            return new TypeToken<List<TowInfo>>(){}.getType();
        }
        if ("TowNotice".equalsIgnoreCase(className)) {
            return new TypeToken<List<TowNotice>>(){}.getType();
        }
        if ("TowNoticeStatus".equalsIgnoreCase(className)) {
            return new TypeToken<List<TowNoticeStatus>>(){}.getType();
        }
        if ("TowStatus".equalsIgnoreCase(className)) {
            return new TypeToken<List<TowStatus>>(){}.getType();
        }
        // Transaction, TransactionHistory, TransactionStatus and TransactionType each resolve to
        // their own list type. PagedTransactions, listed earlier, is unrelated to this group in
        // the lookup because names are never compared partially.
        if ("Transaction".equalsIgnoreCase(className)) {
            return new TypeToken<List<Transaction>>(){}.getType();
        }
        if ("TransactionHistory".equalsIgnoreCase(className)) {
            return new TypeToken<List<TransactionHistory>>(){}.getType();
        }
        if ("TransactionStatus".equalsIgnoreCase(className)) {
            return new TypeToken<List<TransactionStatus>>(){}.getType();
        }
        if ("TransactionType".equalsIgnoreCase(className)) {
            return new TypeToken<List<TransactionType>>(){}.getType();
        }
        // User and UserBO, and the User-prefixed status and request names after them, each need an
        // exact name. UserGlobalStatus is tested near the top of the chain and still matches only
        // its own name.
        if ("User".equalsIgnoreCase(className)) {
            return new TypeToken<List<User>>(){}.getType();
        }
        if ("UserBO".equalsIgnoreCase(className)) {
            return new TypeToken<List<UserBO>>(){}.getType();
        }
        if ("UserPaymentStatus".equalsIgnoreCase(className)) {
            return new TypeToken<List<UserPaymentStatus>>(){}.getType();
        }
        if ("UserStatus".equalsIgnoreCase(className)) {
            return new TypeToken<List<UserStatus>>(){}.getType();
        }
        if ("UserUpdateRequest".equalsIgnoreCase(className)) {
            return new TypeToken<List<UserUpdateRequest>>(){}.getType();
        }
        if ("VacationDay".equalsIgnoreCase(className)) {
            return new TypeToken<List<VacationDay>>(){}.getType();
        }
        if ("ValidateDocumentNumberResp".equalsIgnoreCase(className)) {
            return new TypeToken<List<ValidateDocumentNumberResp>>(){}.getType();
        }
        if ("ValidatePlateNumberResp".equalsIgnoreCase(className)) {
            return new TypeToken<List<ValidatePlateNumberResp>>(){}.getType();
        }
        if ("ValidationResponse".equalsIgnoreCase(className)) {
            return new TypeToken<List<ValidationResponse>>(){}.getType();
        }
        if ("VeCard".equalsIgnoreCase(className)) {
            return new TypeToken<List<VeCard>>(){}.getType();
        }
        if ("VeCardMigration".equalsIgnoreCase(className)) {
            return new TypeToken<List<VeCardMigration>>(){}.getType();
        }
        if ("VeCardsMigrationRequest".equalsIgnoreCase(className)) {
            return new TypeToken<List<VeCardsMigrationRequest>>(){}.getType();
        }
        if ("Vehicle".equalsIgnoreCase(className)) {
            return new TypeToken<List<Vehicle>>(){}.getType();
        }
        // Any class whose simple name is Version, from whatever package, maps to the model Version
        // here. Callers must pass the model class, or another same-named class, to get model
        // elements.
        if ("Version".equalsIgnoreCase(className)) {
            return new TypeToken<List<Version>>(){}.getType();
        }
        if ("Watcher".equalsIgnoreCase(className)) {
            return new TypeToken<List<Watcher>>(){}.getType();
        }
        if ("ZoneType".equalsIgnoreCase(className)) {
            return new TypeToken<List<ZoneType>>(){}.getType();
        }
        // Fallback for every unlisted name, including arrays, anonymous classes and new model
        // classes not yet added to the chain. Gson then reads each element as for Object: JSON
        // objects become maps and numbers become Double. A caller that casts elements to a model
        // class gets a ClassCastException. A new model class needs a test added here and in
        // getTypeForDeserialization.
        return new TypeToken<List<Object>>(){}.getType();
    }

    /**
     * Uses the same names as the list lookup. For a non-generic type, a TypeToken's getType is the
     * plain Class, so a matched name returns the model Class object with that simple name. When a
     * model class is passed, the result equals the argument itself. Only a same-named class from
     * another package is swapped for the model class, and unlisted names fall back to Object.
     */
    public static Type getTypeForDeserialization(Class clazz) {
        // The same edge cases as the list lookup apply. A null clazz throws NullPointerException,
        // and array or anonymous classes have simple names that match nothing and reach the Object
        // fallback.
        String className = clazz.getSimpleName();
        
        // Whole-name comparison applies here too, so only KnotServiceConditions, in any letter
        // case, returns this type.
        if ("KnotServiceConditions".equalsIgnoreCase(className)) {
            return new TypeToken<KnotServiceConditions>(){}.getType();
        }
        if ("EndollaDetailsFraction".equalsIgnoreCase(className)) {
            return new TypeToken<EndollaDetailsFraction>(){}.getType();
        }
        if ("Promotion".equalsIgnoreCase(className)) {
            return new TypeToken<Promotion>(){}.getType();
        }
        if ("Unpaids".equalsIgnoreCase(className)) {
            return new TypeToken<Unpaids>(){}.getType();
        }
        if ("UserGlobalStatus".equalsIgnoreCase(className)) {
            return new TypeToken<UserGlobalStatus>(){}.getType();
        }
        if ("MaintenanceWorks".equalsIgnoreCase(className)) {
            return new TypeToken<MaintenanceWorks>(){}.getType();
        }
        if ("AccessValidationResultTypes".equalsIgnoreCase(className)) {
            return new TypeToken<AccessValidationResultTypes>(){}.getType();
        }
        // For example, getTypeForDeserialization(Account.class) returns Account.class itself.
        // deserializeToObject then reads a JSON object into an Account, and any fields missing
        // from the JSON keep whatever value the object was created with.
        if ("Account".equalsIgnoreCase(className)) {
            return new TypeToken<Account>(){}.getType();
        }
        if ("AccountRequest".equalsIgnoreCase(className)) {
            return new TypeToken<AccountRequest>(){}.getType();
        }
        if ("AccountRequestFleet".equalsIgnoreCase(className)) {
            return new TypeToken<AccountRequestFleet>(){}.getType();
        }
        if ("ActionOverCardTypes".equalsIgnoreCase(className)) {
            return new TypeToken<ActionOverCardTypes>(){}.getType();
        }
        if ("Ads".equalsIgnoreCase(className)) {
            return new TypeToken<Ads>(){}.getType();
        }
        if ("AdsImage".equalsIgnoreCase(className)) {
            return new TypeToken<AdsImage>(){}.getType();
        }
        if ("AllowEntryRequest".equalsIgnoreCase(className)) {
            return new TypeToken<AllowEntryRequest>(){}.getType();
        }
        // Annulation does not capture AnnulationStatus, because equal length is required. Each
        // gets its own model type, just as in the list lookup.
        if ("Annulation".equalsIgnoreCase(className)) {
            return new TypeToken<Annulation>(){}.getType();
        }
        if ("AnnulationStatus".equalsIgnoreCase(className)) {
            return new TypeToken<AnnulationStatus>(){}.getType();
        }
        if ("ApiError".equalsIgnoreCase(className)) {
            return new TypeToken<ApiError>(){}.getType();
        }
        if ("AppConfig".equalsIgnoreCase(className)) {
            return new TypeToken<AppConfig>(){}.getType();
        }
        if ("Area".equalsIgnoreCase(className)) {
            return new TypeToken<Area>(){}.getType();
        }
        if ("AreaTypes".equalsIgnoreCase(className)) {
            return new TypeToken<AreaTypes>(){}.getType();
        }
        if ("AuditLog".equalsIgnoreCase(className)) {
            return new TypeToken<AuditLog>(){}.getType();
        }
        if ("Authentication".equalsIgnoreCase(className)) {
            return new TypeToken<Authentication>(){}.getType();
        }
        if ("AvailabilitySection".equalsIgnoreCase(className)) {
            return new TypeToken<AvailabilitySection>(){}.getType();
        }
        if ("AvailabilitySectionPoints".equalsIgnoreCase(className)) {
            return new TypeToken<AvailabilitySectionPoints>(){}.getType();
        }
        if ("BlockCreditCardRequest".equalsIgnoreCase(className)) {
            return new TypeToken<BlockCreditCardRequest>(){}.getType();
        }
        if ("BlockUserRequest".equalsIgnoreCase(className)) {
            return new TypeToken<BlockUserRequest>(){}.getType();
        }
        if ("Bonus".equalsIgnoreCase(className)) {
            return new TypeToken<Bonus>(){}.getType();
        }
        if ("ByDevicesRequest".equalsIgnoreCase(className)) {
            return new TypeToken<ByDevicesRequest>(){}.getType();
        }
        if ("ByTopicRequest".equalsIgnoreCase(className)) {
            return new TypeToken<ByTopicRequest>(){}.getType();
        }
        if ("CancelTicket".equalsIgnoreCase(className)) {
            return new TypeToken<CancelTicket>(){}.getType();
        }
        if ("ChangeUserPasswordRequest".equalsIgnoreCase(className)) {
            return new TypeToken<ChangeUserPasswordRequest>(){}.getType();
        }
        // Fully qualified for the same reason as in the list lookup. Passing
        // java.lang.Character.class returns the model Character type, so Gson expects the model's
        // JSON shape rather than a single-character string.
        if ("Character".equalsIgnoreCase(className)) {
            return new TypeToken<cat.bsmsa.onaparcarminuts.api.model.Character>(){}.getType();
        }
        if ("ChargeAndDiscountResponse".equalsIgnoreCase(className)) {
            return new TypeToken<ChargeAndDiscountResponse>(){}.getType();
        }
        if ("ChargeAuthorization".equalsIgnoreCase(className)) {
            return new TypeToken<ChargeAuthorization>(){}.getType();
        }
        if ("ChargeFinish".equalsIgnoreCase(className)) {
            return new TypeToken<ChargeFinish>(){}.getType();
        }
        if ("ChargeFinishCard".equalsIgnoreCase(className)) {
            return new TypeToken<ChargeFinishCard>(){}.getType();
        }
        if ("ChargeMode".equalsIgnoreCase(className)) {
            return new TypeToken<ChargeMode>(){}.getType();
        }
        if ("ChargePoint".equalsIgnoreCase(className)) {
            return new TypeToken<ChargePoint>(){}.getType();
        }
        if ("ChargePointAvailability".equalsIgnoreCase(className)) {
            return new TypeToken<ChargePointAvailability>(){}.getType();
        }
        if ("ChargeStart".equalsIgnoreCase(className)) {
            return new TypeToken<ChargeStart>(){}.getType();
        }
        if ("ChargeStartCard".equalsIgnoreCase(className)) {
            return new TypeToken<ChargeStartCard>(){}.getType();
        }
        // java.sql.Clob.class resolves to the model Clob here. deserializeToObject then returns a
        // model object, not anything implementing the JDBC interface.
        if ("Clob".equalsIgnoreCase(className)) {
            return new TypeToken<Clob>(){}.getType();
        }
        if ("Complaint".equalsIgnoreCase(className)) {
            return new TypeToken<Complaint>(){}.getType();
        }
        if ("Configuration".equalsIgnoreCase(className)) {
            return new TypeToken<Configuration>(){}.getType();
        }
        if ("ConfigurationConf".equalsIgnoreCase(className)) {
            return new TypeToken<ConfigurationConf>(){}.getType();
        }
        if ("ConnectorType".equalsIgnoreCase(className)) {
            return new TypeToken<ConnectorType>(){}.getType();
        }
        if ("CostDetailed".equalsIgnoreCase(className)) {
            return new TypeToken<CostDetailed>(){}.getType();
        }
        if ("Coupon".equalsIgnoreCase(className)) {
            return new TypeToken<Coupon>(){}.getType();
        }
        if ("CreateAccountResponse".equalsIgnoreCase(className)) {
            return new TypeToken<CreateAccountResponse>(){}.getType();
        }
        if ("CreditCard".equalsIgnoreCase(className)) {
            return new TypeToken<CreditCard>(){}.getType();
        }
        if ("CreditCardCreation".equalsIgnoreCase(className)) {
            return new TypeToken<CreditCardCreation>(){}.getType();
        }
        if ("CreditCardStatus".equalsIgnoreCase(className)) {
            return new TypeToken<CreditCardStatus>(){}.getType();
        }
        if ("DetailedUser".equalsIgnoreCase(className)) {
            return new TypeToken<DetailedUser>(){}.getType();
        }
        if ("EcoType".equalsIgnoreCase(className)) {
            return new TypeToken<EcoType>(){}.getType();
        }
        if ("EcoveCard".equalsIgnoreCase(className)) {
            return new TypeToken<EcoveCard>(){}.getType();
        }
        if ("EcoveUser".equalsIgnoreCase(className)) {
            return new TypeToken<EcoveUser>(){}.getType();
        }
        if ("ElectricGroupRequest".equalsIgnoreCase(className)) {
            return new TypeToken<ElectricGroupRequest>(){}.getType();
        }
        if ("EndollaServiceStatus".equalsIgnoreCase(className)) {
            return new TypeToken<EndollaServiceStatus>(){}.getType();
        }
        if ("EntryInfo".equalsIgnoreCase(className)) {
            return new TypeToken<EntryInfo>(){}.getType();
        }
        if ("ErrorGeneric".equalsIgnoreCase(className)) {
            return new TypeToken<ErrorGeneric>(){}.getType();
        }
        if ("Funcionality".equalsIgnoreCase(className)) {
            return new TypeToken<Funcionality>(){}.getType();
        }
        if ("Grouping".equalsIgnoreCase(className)) {
            return new TypeToken<Grouping>(){}.getType();
        }
        if ("I18n".equalsIgnoreCase(className)) {
            return new TypeToken<I18n>(){}.getType();
        }
        if ("Incident".equalsIgnoreCase(className)) {
            return new TypeToken<Incident>(){}.getType();
        }
        if ("IncidentLog".equalsIgnoreCase(className)) {
            return new TypeToken<IncidentLog>(){}.getType();
        }
        if ("IncidentResponse".equalsIgnoreCase(className)) {
            return new TypeToken<IncidentResponse>(){}.getType();
        }
        if ("IncidentSubject".equalsIgnoreCase(className)) {
            return new TypeToken<IncidentSubject>(){}.getType();
        }
        if ("InvoiceTicket".equalsIgnoreCase(className)) {
            return new TypeToken<InvoiceTicket>(){}.getType();
        }
        if ("JuridicEntity".equalsIgnoreCase(className)) {
            return new TypeToken<JuridicEntity>(){}.getType();
        }
        if ("MaasConfiguration".equalsIgnoreCase(className)) {
            return new TypeToken<MaasConfiguration>(){}.getType();
        }
        // java.lang.reflect.Modifier.class maps to the model Modifier. Because matching ignores
        // the package, this is the one way the returned Type can differ from the argument.
        if ("Modifier".equalsIgnoreCase(className)) {
            return new TypeToken<Modifier>(){}.getType();
        }
        if ("ModifierConf".equalsIgnoreCase(className)) {
            return new TypeToken<ModifierConf>(){}.getType();
        }
        if ("ModifierOrigin".equalsIgnoreCase(className)) {
            return new TypeToken<ModifierOrigin>(){}.getType();
        }
        if ("ModifierType".equalsIgnoreCase(className)) {
            return new TypeToken<ModifierType>(){}.getType();
        }
        if ("Movement".equalsIgnoreCase(className)) {
            return new TypeToken<Movement>(){}.getType();
        }
        if ("MovementTypes".equalsIgnoreCase(className)) {
            return new TypeToken<MovementTypes>(){}.getType();
        }
        if ("MailRequest".equalsIgnoreCase(className)) {
            return new TypeToken<MailRequest>(){}.getType();
        }
        if ("NearConfigs".equalsIgnoreCase(className)) {
            return new TypeToken<NearConfigs>(){}.getType();
        }
        // Notification and its related names each return their own model class. A class named
        // NOTIFICATION, which differs only in case, would also land here.
        if ("Notification".equalsIgnoreCase(className)) {
            return new TypeToken<Notification>(){}.getType();
        }
        if ("NotificationBO".equalsIgnoreCase(className)) {
            return new TypeToken<NotificationBO>(){}.getType();
        }
        if ("NotificationData".equalsIgnoreCase(className)) {
            return new TypeToken<NotificationData>(){}.getType();
        }
        if ("NotificationMarkAsRead".equalsIgnoreCase(className)) {
            return new TypeToken<NotificationMarkAsRead>(){}.getType();
        }
        if ("NotificationType".equalsIgnoreCase(className)) {
            return new TypeToken<NotificationType>(){}.getType();
        }
        if ("OAuthDetails".equalsIgnoreCase(className)) {
            return new TypeToken<OAuthDetails>(){}.getType();
        }
        if ("OAuthError".equalsIgnoreCase(className)) {
            return new TypeToken<OAuthError>(){}.getType();
        }
        if ("OAuthParkingmeter".equalsIgnoreCase(className)) {
            return new TypeToken<OAuthParkingmeter>(){}.getType();
        }
        if ("OAuthSSOInfo".equalsIgnoreCase(className)) {
            return new TypeToken<OAuthSSOInfo>(){}.getType();
        }
        if ("Operation".equalsIgnoreCase(className)) {
            return new TypeToken<Operation>(){}.getType();
        }
        if ("OperationInner".equalsIgnoreCase(className)) {
            return new TypeToken<OperationInner>(){}.getType();
        }
        if ("OperationResultTypes".equalsIgnoreCase(className)) {
            return new TypeToken<OperationResultTypes>(){}.getType();
        }
        if ("OverOccupancyTypes".equalsIgnoreCase(className)) {
            return new TypeToken<OverOccupancyTypes>(){}.getType();
        }
        if ("PagedTransactions".equalsIgnoreCase(className)) {
            return new TypeToken<PagedTransactions>(){}.getType();
        }
        // Parking and ParkingAccess are separate: ParkingAccess.class fails this test, because the
        // lengths differ, and matches the next one.
        if ("Parking".equalsIgnoreCase(className)) {
            return new TypeToken<Parking>(){}.getType();
        }
        if ("ParkingAccess".equalsIgnoreCase(className)) {
            return new TypeToken<ParkingAccess>(){}.getType();
        }
        if ("PassValidationRequest".equalsIgnoreCase(className)) {
            return new TypeToken<PassValidationRequest>(){}.getType();
        }
        if ("PassValidationResponse".equalsIgnoreCase(className)) {
            return new TypeToken<PassValidationResponse>(){}.getType();
        }
        if ("PayMethod".equalsIgnoreCase(className)) {
            return new TypeToken<PayMethod>(){}.getType();
        }
        if ("PayMethodTypes".equalsIgnoreCase(className)) {
            return new TypeToken<PayMethodTypes>(){}.getType();
        }
        if ("PayValidationResultTypes".equalsIgnoreCase(className)) {
            return new TypeToken<PayValidationResultTypes>(){}.getType();
        }
        if ("Payment".equalsIgnoreCase(className)) {
            return new TypeToken<Payment>(){}.getType();
        }
        if ("PaymentDetail".equalsIgnoreCase(className)) {
            return new TypeToken<PaymentDetail>(){}.getType();
        }
        if ("PaymentGateway".equalsIgnoreCase(className)) {
            return new TypeToken<PaymentGateway>(){}.getType();
        }
        if ("PaymentTypes".equalsIgnoreCase(className)) {
            return new TypeToken<PaymentTypes>(){}.getType();
        }
        if ("PaymentValidationRequest".equalsIgnoreCase(className)) {
            return new TypeToken<PaymentValidationRequest>(){}.getType();
        }
        if ("PaymentValidationResponse".equalsIgnoreCase(className)) {
            return new TypeToken<PaymentValidationResponse>(){}.getType();
        }
        // java.security.Permissions shares this simple name and maps to the model Permissions.
        if ("Permissions".equalsIgnoreCase(className)) {
            return new TypeToken<Permissions>(){}.getType();
        }
        if ("Plug".equalsIgnoreCase(className)) {
            return new TypeToken<Plug>(){}.getType();
        }
        if ("Price".equalsIgnoreCase(className)) {
            return new TypeToken<Price>(){}.getType();
        }
        if ("PrivacyPolicy".equalsIgnoreCase(className)) {
            return new TypeToken<PrivacyPolicy>(){}.getType();
        }
        if ("PrivacyPolicyType".equalsIgnoreCase(className)) {
            return new TypeToken<PrivacyPolicyType>(){}.getType();
        }
        if ("ProductClassTypes".equalsIgnoreCase(className)) {
            return new TypeToken<ProductClassTypes>(){}.getType();
        }
        if ("ProductInfo".equalsIgnoreCase(className)) {
            return new TypeToken<ProductInfo>(){}.getType();
        }
        if ("ProductPassRequest".equalsIgnoreCase(className)) {
            return new TypeToken<ProductPassRequest>(){}.getType();
        }
        if ("ProductPassResponse".equalsIgnoreCase(className)) {
            return new TypeToken<ProductPassResponse>(){}.getType();
        }
        if ("Profile".equalsIgnoreCase(className)) {
            return new TypeToken<Profile>(){}.getType();
        }
        if ("Rate".equalsIgnoreCase(className)) {
            return new TypeToken<Rate>(){}.getType();
        }
        if ("RateCityConf".equalsIgnoreCase(className)) {
            return new TypeToken<RateCityConf>(){}.getType();
        }
        if ("RefundData".equalsIgnoreCase(className)) {
            return new TypeToken<RefundData>(){}.getType();
        }
        if ("RegisterPushTokenRequest".equalsIgnoreCase(className)) {
            return new TypeToken<RegisterPushTokenRequest>(){}.getType();
        }
        if ("Reservation".equalsIgnoreCase(className)) {
            return new TypeToken<Reservation>(){}.getType();
        }
        if ("ReservationRequest".equalsIgnoreCase(className)) {
            return new TypeToken<ReservationRequest>(){}.getType();
        }
        if ("ResetUserPasswordRequest".equalsIgnoreCase(className)) {
            return new TypeToken<ResetUserPasswordRequest>(){}.getType();
        }
        if ("RestrictionConf".equalsIgnoreCase(className)) {
            return new TypeToken<RestrictionConf>(){}.getType();
        }
        if ("ScanCupon".equalsIgnoreCase(className)) {
            return new TypeToken<ScanCupon>(){}.getType();
        }
        // Schedule and ScheduleCityConf resolve to separate model classes. A JSON object meant for
        // the city-level class read as Schedule would keep only the fields the two classes share
        // by name.
        if ("Schedule".equalsIgnoreCase(className)) {
            return new TypeToken<Schedule>(){}.getType();
        }
        if ("ScheduleCityConf".equalsIgnoreCase(className)) {
            return new TypeToken<ScheduleCityConf>(){}.getType();
        }
        if ("Segment".equalsIgnoreCase(className)) {
            return new TypeToken<Segment>(){}.getType();
        }
        if ("SegmentConf".equalsIgnoreCase(className)) {
            return new TypeToken<SegmentConf>(){}.getType();
        }
        if ("Serie".equalsIgnoreCase(className)) {
            return new TypeToken<Serie>(){}.getType();
        }
        if ("ServerStatus".equalsIgnoreCase(className)) {
            return new TypeToken<ServerStatus>(){}.getType();
        }
        // Service, ServiceCondition, ServicePaymentStatus, ServiceStatus and ServicesStatus are
        // all distinct. ServicesStatus.class fails the ServiceStatus test at its eighth character.
        if ("Service".equalsIgnoreCase(className)) {
            return new TypeToken<Service>(){}.getType();
        }
        if ("ServiceCondition".equalsIgnoreCase(className)) {
            return new TypeToken<ServiceCondition>(){}.getType();
        }
        if ("ServicePaymentStatus".equalsIgnoreCase(className)) {
            return new TypeToken<ServicePaymentStatus>(){}.getType();
        }
        if ("ServiceStatus".equalsIgnoreCase(className)) {
            return new TypeToken<ServiceStatus>(){}.getType();
        }
        if ("ServicesStatus".equalsIgnoreCase(className)) {
            return new TypeToken<ServicesStatus>(){}.getType();
        }
        // StartOffData, StartOnData and StartThirdData, like StopOffData and StopOnData further
        // down, differ only in the middle of the name. Full-length comparison keeps each mapped to
        // its own class.
        if ("StartOffData".equalsIgnoreCase(className)) {
            return new TypeToken<StartOffData>(){}.getType();
        }
        if ("StartOnData".equalsIgnoreCase(className)) {
            return new TypeToken<StartOnData>(){}.getType();
        }
        if ("StartThirdData".equalsIgnoreCase(className)) {
            return new TypeToken<StartThirdData>(){}.getType();
        }
        if ("StartTicket".equalsIgnoreCase(className)) {
            return new TypeToken<StartTicket>(){}.getType();
        }
        if ("Statistic".equalsIgnoreCase(className)) {
            return new TypeToken<Statistic>(){}.getType();
        }
        if ("Statistics".equalsIgnoreCase(className)) {
            return new TypeToken<Statistics>(){}.getType();
        }
        if ("StayPaymentRequest".equalsIgnoreCase(className)) {
            return new TypeToken<StayPaymentRequest>(){}.getType();
        }
        if ("StayPaymentResponse".equalsIgnoreCase(className)) {
            return new TypeToken<StayPaymentResponse>(){}.getType();
        }
        if ("StopOffData".equalsIgnoreCase(className)) {
            return new TypeToken<StopOffData>(){}.getType();
        }
        if ("StopOnData".equalsIgnoreCase(className)) {
            return new TypeToken<StopOnData>(){}.getType();
        }
        if ("StopTicket".equalsIgnoreCase(className)) {
            return new TypeToken<StopTicket>(){}.getType();
        }
        if ("SupportRequest".equalsIgnoreCase(className)) {
            return new TypeToken<SupportRequest>(){}.getType();
        }
        if ("SupportTypes".equalsIgnoreCase(className)) {
            return new TypeToken<SupportTypes>(){}.getType();
        }
        if ("Tax".equalsIgnoreCase(className)) {
            return new TypeToken<Tax>(){}.getType();
        }
        if ("TerminalTypes".equalsIgnoreCase(className)) {
            return new TypeToken<TerminalTypes>(){}.getType();
        }
        if ("Terms".equalsIgnoreCase(className)) {
            return new TypeToken<Terms>(){}.getType();
        }
        if ("TermsRequest".equalsIgnoreCase(className)) {
            return new TypeToken<TermsRequest>(){}.getType();
        }
        if ("ThirdUser".equalsIgnoreCase(className)) {
            return new TypeToken<ThirdUser>(){}.getType();
        }
        if ("ThirdUserRequest".equalsIgnoreCase(className)) {
            return new TypeToken<ThirdUserRequest>(){}.getType();
        }
        if ("ThirdUserStatus".equalsIgnoreCase(className)) {
            return new TypeToken<ThirdUserStatus>(){}.getType();
        }
        // Ticket does not capture TicketV1 or TicketDetailed. Each ticket class passed in gets
        // back its own Class object.
        if ("Ticket".equalsIgnoreCase(className)) {
            return new TypeToken<Ticket>(){}.getType();
        }
        if ("TicketDetailed".equalsIgnoreCase(className)) {
            return new TypeToken<TicketDetailed>(){}.getType();
        }
        if ("TicketInfoAgilpark".equalsIgnoreCase(className)) {
            return new TypeToken<TicketInfoAgilpark>(){}.getType();
        }
        if ("TicketInfoApparkb".equalsIgnoreCase(className)) {
            return new TypeToken<TicketInfoApparkb>(){}.getType();
        }
        if ("TicketInfoEndolla".equalsIgnoreCase(className)) {
            return new TypeToken<TicketInfoEndolla>(){}.getType();
        }
        if ("TicketInfoVehicle".equalsIgnoreCase(className)) {
            return new TypeToken<TicketInfoVehicle>(){}.getType();
        }
        if ("TicketStatus".equalsIgnoreCase(className)) {
            return new TypeToken<TicketStatus>(){}.getType();
        }
        if ("TicketType".equalsIgnoreCase(className)) {
            return new TypeToken<TicketType>(){}.getType();
        }
        if ("TicketV1".equalsIgnoreCase(className)) {
            return new TypeToken<TicketV1>(){}.getType();
        }
        if ("Topic".equalsIgnoreCase(className)) {
            return new TypeToken<Topic>(){}.getType();
        }
        if ("TopicList".equalsIgnoreCase(className)) {
            return new TypeToken<TopicList>(){}.getType();
        }
        if ("TopicListTopics".equalsIgnoreCase(className)) {
            return new TypeToken<TopicListTopics>(){}.getType();
        }
        if ("Tow".equalsIgnoreCase(className)) {
            return new TypeToken<Tow>(){}.getType();
        }
        if ("TowInfo".equalsIgnoreCase(className)) {
            return new TypeToken<TowInfo>(){}.getType();
        }
        if ("TowNotice".equalsIgnoreCase(className)) {
            return new TypeToken<TowNotice>(){}.getType();
        }
        if ("TowNoticeStatus".equalsIgnoreCase(className)) {
            return new TypeToken<TowNoticeStatus>(){}.getType();
        }
        if ("TowStatus".equalsIgnoreCase(className)) {
            return new TypeToken<TowStatus>(){}.getType();
        }
        if ("Transaction".equalsIgnoreCase(className)) {
            return new TypeToken<Transaction>(){}.getType();
        }
        if ("TransactionHistory".equalsIgnoreCase(className)) {
            return new TypeToken<TransactionHistory>(){}.getType();
        }
        if ("TransactionStatus".equalsIgnoreCase(className)) {
            return new TypeToken<TransactionStatus>(){}.getType();
        }
        if ("TransactionType".equalsIgnoreCase(className)) {
            return new TypeToken<TransactionType>(){}.getType();
        }
        // User.class returns User.class. UserBO and the other User-prefixed names match only their
        // own tests below.
        if ("User".equalsIgnoreCase(className)) {
            return new TypeToken<User>(){}.getType();
        }
        if ("UserBO".equalsIgnoreCase(className)) {
            return new TypeToken<UserBO>(){}.getType();
        }
        if ("UserPaymentStatus".equalsIgnoreCase(className)) {
            return new TypeToken<UserPaymentStatus>(){}.getType();
        }
        if ("UserStatus".equalsIgnoreCase(className)) {
            return new TypeToken<UserStatus>(){}.getType();
        }
        if ("UserUpdateRequest".equalsIgnoreCase(className)) {
            return new TypeToken<UserUpdateRequest>(){}.getType();
        }
        if ("VacationDay".equalsIgnoreCase(className)) {
            return new TypeToken<VacationDay>(){}.getType();
        }
        if ("ValidateDocumentNumberResp".equalsIgnoreCase(className)) {
            return new TypeToken<ValidateDocumentNumberResp>(){}.getType();
        }
        if ("ValidatePlateNumberResp".equalsIgnoreCase(className)) {
            return new TypeToken<ValidatePlateNumberResp>(){}.getType();
        }
        if ("ValidationResponse".equalsIgnoreCase(className)) {
            return new TypeToken<ValidationResponse>(){}.getType();
        }
        if ("VeCard".equalsIgnoreCase(className)) {
            return new TypeToken<VeCard>(){}.getType();
        }
        if ("VeCardMigration".equalsIgnoreCase(className)) {
            return new TypeToken<VeCardMigration>(){}.getType();
        }
        if ("VeCardsMigrationRequest".equalsIgnoreCase(className)) {
            return new TypeToken<VeCardsMigrationRequest>(){}.getType();
        }
        if ("Vehicle".equalsIgnoreCase(className)) {
            return new TypeToken<Vehicle>(){}.getType();
        }
        // Any class whose simple name is Version, from any package, resolves to the model Version.
        if ("Version".equalsIgnoreCase(className)) {
            return new TypeToken<Version>(){}.getType();
        }
        if ("Watcher".equalsIgnoreCase(className)) {
            return new TypeToken<Watcher>(){}.getType();
        }
        if ("ZoneType".equalsIgnoreCase(className)) {
            return new TypeToken<ZoneType>(){}.getType();
        }
        // Fallback for unlisted names. Gson reads into Object: a JSON object gives a map, an array
        // gives a list, the number 5 gives the Double 5.0, and strings and booleans stay as String
        // and Boolean. The caller's unchecked cast to T fails if T is a model class.
        return new TypeToken<Object>(){}.getType();
    }
}
