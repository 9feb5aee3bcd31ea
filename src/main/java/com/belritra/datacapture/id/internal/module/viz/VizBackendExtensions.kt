/*
 * Converts BlinkId scanning and process results into the SDK's native captured-id, localized-id
 * and zone-diagnostic objects. createCapturedId fills a NativeVizResult one field at a time and
 * attaches JPEG images. For each text or date field, parse gathers candidates from every viz
 * sub-result across all alphabets, Latin first, plus an optional full-document fallback, orders
 * them by a FieldExtractionPolicy and keeps the first usable one; setFieldLocation then records
 * that candidate's bounds and side. getTypes turns the document class info into a document type
 * and an optional region-specific subtype. Extensions on BlinkIdProcessResult report completeness,
 * location, detection issues and a diagnostic that is null when nothing was found.
 */
package com.belritra.datacapture.id.internal.module.viz

import com.microblink.blinkid.core.result.AlphabetType
import com.microblink.blinkid.core.result.DateResult
import com.microblink.blinkid.core.result.DriverLicenseDetailedInfo
import com.microblink.blinkid.core.result.ImageAnalysisDetectionStatus
import com.microblink.blinkid.core.result.ImageAnalysisLightingStatus
import com.microblink.blinkid.core.result.ProcessingStatus
import com.microblink.blinkid.core.result.Rectangle
import com.microblink.blinkid.core.result.ScanningSide
import com.microblink.blinkid.core.result.ScanningStatus
import com.microblink.blinkid.core.result.StringResult
import com.microblink.blinkid.core.result.classinfo.Country
import com.microblink.blinkid.core.result.classinfo.DocumentClassInfo
import com.microblink.blinkid.core.result.classinfo.Region
import com.microblink.blinkid.core.result.classinfo.Type
import com.microblink.blinkid.core.result.viz.VizResult
import com.microblink.blinkid.core.session.BlinkIdProcessResult
import com.microblink.blinkid.core.session.BlinkIdScanningResult
import com.microblink.core.geometry.Point as BlinkPoint
import com.microblink.core.geometry.Quadrilateral as BlinkQuadrilateral
import com.microblink.core.session.DetectionStatus
import com.belritra.datacapture.core.common.geometry.Point
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.core.internal.module.common.date.NativeDate
import com.belritra.datacapture.core.internal.sdk.extensions.toJpeg
import com.belritra.datacapture.id.data.CapturedSides
import com.belritra.datacapture.id.data.IdCaptureDocumentType
import com.belritra.datacapture.id.data.IdSide
import com.belritra.datacapture.id.data.RegionSpecificSubtype
import com.belritra.datacapture.id.data.UsRealIdStatus
import com.belritra.datacapture.id.internal.module.NativeIdCaptureIssue
import com.belritra.datacapture.id.internal.module.data.NativeCapturedId
import com.belritra.datacapture.id.internal.module.data.NativeDrivingLicenseDetails
import com.belritra.datacapture.id.internal.module.data.NativeIdImages
import com.belritra.datacapture.id.internal.module.data.NativeLightingIssue
import com.belritra.datacapture.id.internal.module.data.NativeLocalizedIdType
import com.belritra.datacapture.id.internal.module.data.NativeLocalizedOnlyId
import com.belritra.datacapture.id.internal.module.data.NativeVizResult
import com.belritra.datacapture.id.internal.module.data.NativeZoneDiagnostic

// Latin first, the other alphabets keep their declaration order
private val ALPHABETS = AlphabetType.entries.sortedWith(compareByDescending { it == AlphabetType.Latin })

/**
 * Builds the public result for one scan by combining text fields taken from both results with the
 * face and cropped document images taken from the scanning result.
 */
fun createCapturedId(
    scanningResult: BlinkIdScanningResult,
    processResult: BlinkIdProcessResult,
): NativeCapturedId = NativeCapturedId.create().apply {
    vizResult = createVizResult(scanningResult, processResult)
    images = parseImages(scanningResult)
}

@Suppress("LongMethod", "CyclomaticComplexMethod")
private fun createVizResult(
    scanningResult: BlinkIdScanningResult,
    processResult: BlinkIdProcessResult,
) = NativeVizResult.create().apply {
    // The location comes from the input image analysis and stays null when no document location
    // was reported, so the quadrilateral conversion is skipped.
    location = processResult.inputImageAnalysisResult.documentLocation?.toQuadrilateral()
    // Sub-results without a viz part are dropped. The remaining order decides which sub-result
    // wins within the same alphabet.
    val subResults = scanningResult.subResults.mapNotNull { it.viz }
    
    val documentClassInfo = scanningResult.documentClassInfo
    // An unrecognised class yields a null type and subtype, which are stored as is.
    val (type, subtype) = getTypes(documentClassInfo)
    documentType = type
    documentSubtype = subtype
    
    // VoterId is also mapped to ID_CARD by getTypes, so this flag is the only thing that tells a
    // voter card apart from other ID cards.
    isVoterCard = documentClassInfo.type == Type.VoterId
    
    // More than one sub-result is read as the back side being present; a single sub-result means
    // front only.
    capturedSides = if (scanningResult.isBackCaptured()) {
        CapturedSides.FRONT_AND_BACK
    } else {
        CapturedSides.FRONT_ONLY
    }
    
    isBackSideCaptureSupported = scanningResult.isBackSideCaptureSupported(processResult)

    // Fields passed without a fallback come only from the viz sub-results. When none of them has a
    // non-blank value, the setter receives null and no location is recorded.
    parseAndSetField(subResults, VizResult::getFirstName, "first name", ::setFirstName)
    // The last name has the full-document lastName as a fallback. Under PREFER_VIZ_RESULT that
    // fallback is used only when every viz candidate is blank, while PREFER_SCANNING_RESULT puts
    // it ahead of them.
    parseAndSetField(
        subResults, VizResult::getLastName, "last name", ::setLastName,
        scanningResult.lastName,
        if (type == IdCaptureDocumentType.ID_CARD && documentClassInfo.country == Country.Germany) {
            // German ID cards prefer the full-document scanning result for the last name
            FieldExtractionPolicy.PREFER_SCANNING_RESULT
        } else {
            // Every document other than a German ID card keeps the viz values first.
            FieldExtractionPolicy.PREFER_VIZ_RESULT
        },
    )
    // setFullName is given an empty string instead of null when no candidate is found.
    parseAndSetField(subResults, VizResult::getFullName, "full name") {
        setFullName(it.orEmpty())
    }
    // The additional name information also falls back to the full-document value when the viz
    // sub-results give nothing non-blank.
    parseAndSetField(
        subResults, VizResult::getAdditionalNameInformation,
        "additional name information", ::setAdditionalNameInformation,
        scanningResult.additionalNameInformation,
    )
    parseAndSetField(subResults, VizResult::getSex, "sex", ::setSex)
    parseAndSetField(subResults, VizResult::getNationality, "nationality", ::setNationality)
    parseAndSetField(subResults, VizResult::getAddress, "address", ::setAddress)
    parseAndSetField(
        subResults, VizResult::getAdditionalAddressInformation,
        "additional address information", ::setAdditionalAddressInformation,
    )
    parseAndSetField(subResults, VizResult::getDocumentNumber, "document number", ::setDocumentNumber)
    parseAndSetField(
        subResults, VizResult::getPersonalIdNumber, "personal id number", ::setPersonalIdNumber
    )
    parseAndSetField(
        subResults, VizResult::getDocumentAdditionalNumber, "document additional number",
        ::setDocumentAdditionalNumber
    )
    parseAndSetField(subResults, VizResult::getPlaceOfBirth, "place of birth", ::setPlaceOfBirth)
    parseAndSetField(subResults, VizResult::getRace, "race", ::setRace)
    parseAndSetField(subResults, VizResult::getReligion, "religion", ::setReligion)
    parseAndSetField(subResults, VizResult::getProfession, "profession", ::setProfession)
    parseAndSetField(subResults, VizResult::getMaritalStatus, "marital status", ::setMaritalStatus)
    parseAndSetField(
        subResults, VizResult::getResidentialStatus, "residential status", ::setResidentialStatus
    )
    parseAndSetField(subResults, VizResult::getEmployer, "employer", ::setEmployer)
    parseAndSetField(subResults, VizResult::getBloodType, "blood type", ::setBloodType)
    parseAndSetField(subResults, VizResult::getSponsor, "sponsor", ::setSponsor)
    parseAndSetField(subResults, VizResult::getMothersName, "mothers name", ::setMothersName)
    parseAndSetField(subResults, VizResult::getFathersName, "fathers name", ::setFathersName)
    parseAndSetField(subResults, VizResult::getVehicleOwner, "vehicle owner", ::setVehicleOwner)
    parseAndSetField(
        subResults, VizResult::getIssuingAuthority, "issuing authority",
        ::setIssuingAuthority,
    )

    // ISSUING_COUNTRY_ISO
    issuingCountryIso = documentClassInfo.isoAlpha3CountryCode

    // ISSUING_JURISDICTION
    issuingJurisdiction = documentClassInfo.region?.getDisplayName()

    // DATE_OF_BIRTH
    parseAndSetField(
        subResults, VizResult::getDateOfBirth, "date of birth", ::setDateOfBirth,
    )
    // Expiry falls back to the single vehicle class expiry date. It is used only when no viz
    // sub-result carries a complete expiry date.
    parseAndSetField(
        subResults, VizResult::getDateOfExpiry, "date of expiry", ::setDateOfExpiry,
        scanningResult.vehicleClassExpiryDate(),
    )
    // The date of issue has no fallback, so a missing or partial date leaves it null.
    parseAndSetField(
        subResults, VizResult::getDateOfIssue, "date of issue", ::setDateOfIssue,
    )

    // DRIVING_LICENSE_DETAILS
    scanningResult.driverLicenseDetailedInfo?.parse()?.let(::setDrivingLicenseDetails)

    // US_REAL_ID_STATUS
    usRealIdStatus = processResult.parseUsRealIdStatus()
    
    // MRZ_DETECTED
    mrzDetected = processResult.resultCompleteness.mrzExtracted
}

/**
 * Resolves a text field through parse, hands its value to the setter and records its location
 * under fieldName. The setter runs even when nothing was found, so the field ends up null rather
 * than keeping an earlier value.
 */
private fun NativeVizResult.parseAndSetField(
    list: List<VizResult>,
    extractor: (VizResult) -> StringResult?,
    fieldName: String,
    setter: (String?) -> Unit,
    fallback: StringResult? = null,
    policy: FieldExtractionPolicy = FieldExtractionPolicy.PREFER_VIZ_RESULT,
) {
    val field = parse(list, extractor, fallback, policy)
    setter(field?.value)
    setFieldLocation(fieldName, field)
}

/**
 * Date variant of the same flow. Candidates whose day, month or year is missing were already
 * dropped inside parse, so a partial date on the card sets null.
 */
private fun NativeVizResult.parseAndSetField(
    list: List<VizResult>,
    extractor: (VizResult) -> DateResult<StringResult>?,
    fieldName: String,
    setter: (NativeDate?) -> Unit,
    fallback: DateResult<StringResult>? = null,
    policy: FieldExtractionPolicy = FieldExtractionPolicy.PREFER_VIZ_RESULT,
) {
    val field = parse(list, extractor, fallback, policy)
    setter(field?.value)
    setFieldLocation(fieldName, field)
}

// Expiry date of the vehicle class, used only when exactly one vehicle class is present
private fun BlinkIdScanningResult.vehicleClassExpiryDate(): DateResult<StringResult>? =
    driverLicenseDetailedInfo?.vehicleClassesInfo.orEmpty()
        .takeIf { it.size == 1 }
        ?.first()
        ?.expiryDate

/**
 * Takes the first non-blank value of the vehicle class, restrictions and endorsements, using an
 * empty string when a value is absent. Returns null only when all three are empty, in which case
 * setDrivingLicenseDetails is never called. Example: vehicle class values "", "B" with no
 * restrictions or endorsements gives details ("B", "", "").
 */
private fun DriverLicenseDetailedInfo<StringResult>.parse(): NativeDrivingLicenseDetails? {
    val vehicleClass = vehicleClass?.firstNotBlank().orEmpty()
    val restriction = restrictions?.firstNotBlank().orEmpty()
    val endorsement = endorsements?.firstNotBlank().orEmpty()

    return if (vehicleClass.isNotEmpty() || restriction.isNotEmpty() || endorsement.isNotEmpty()) {
        NativeDrivingLicenseDetails.createWithBlinkIdData(vehicleClass, restriction, endorsement)
    } else {
        null
    }
}

/**
 * The when is used as an expression over the enum, so a new detection status fails to compile
 * until it is mapped here.
 */
private fun BlinkIdProcessResult.parseUsRealIdStatus() =
    when (inputImageAnalysisResult.realIDDetectionStatus) {
        ImageAnalysisDetectionStatus.NotAvailable -> UsRealIdStatus.NOT_AVAILABLE
        ImageAnalysisDetectionStatus.NotDetected -> UsRealIdStatus.NOT_REAL_ID_COMPLIANT
        ImageAnalysisDetectionStatus.Detected -> UsRealIdStatus.REAL_ID_COMPLIANT
    }

/**
 * Counts sub-results, one per captured side, as used by both capturedSides and
 * isBackSideCaptureSupported.
 */
private fun BlinkIdScanningResult.isBackCaptured() = subResults.size > 1

/**
 * True when the latest frame reports a side scanned without a finished document, or when a second
 * sub-result is already present.
 */
private fun BlinkIdScanningResult.isBackSideCaptureSupported(
    processResult: BlinkIdProcessResult
) = processResult.resultCompleteness.scanningStatus == ScanningStatus.SideScanned ||
    isBackCaptured()

/**
 * Each image is converted to JPEG only when it exists. A missing face or side image leaves that
 * slot unset instead of storing an empty image.
 */
private fun parseImages(scanningResult: BlinkIdScanningResult) = NativeIdImages.create().apply {
    // The first scanning side is stored as FRONT and the second as BACK.
    scanningResult.faceImage()?.bitmap?.toJpeg()?.let(::setFace)
    scanningResult.documentImage(ScanningSide.First)?.bitmap?.toJpeg()?.let { image ->
        setCroppedDocument(IdSide.FRONT, image)
    }
    scanningResult.documentImage(ScanningSide.Second)?.bitmap?.toJpeg()?.let { image ->
        setCroppedDocument(IdSide.BACK, image)
    }
}

/**
 * Reads one alphabet's value, location and side from the result. The value is trimmed and may be
 * empty when that alphabet has nothing, and parse filters those out. Any side other than First is
 * mapped to BACK.
 */
private fun StringResult.toField(language: AlphabetType) = Field(
    value(language).trim(),
    location(language)?.toQuadrilateral(),
    if (side(language) == ScanningSide.First) IdSide.FRONT else IdSide.BACK
)

/**
 * Returns null unless day, month and year are all present, so partial dates never become
 * candidates. The non-null assertions rely on isComplete having been checked just before. Bounds
 * and side come from the original string, and both stay null without it, so no location is
 * recorded.
 */
private fun DateResult<StringResult>.toField(language: AlphabetType): Field<NativeDate>? {
    val base = this.takeIf { it.isComplete } ?: return null
    val day = base.day!!
    val month = base.month!!
    val year = base.year!!
    return Field(
        NativeDate.create(day, month, year),
        originalString?.location(language)?.toQuadrilateral(),
        originalString?.let {
            if (it.side(language) == ScanningSide.First) IdSide.FRONT else IdSide.BACK
        }
    )
}

/**
 * Example: a date that has only month and year counts as incomplete.
 */
private val DateResult<*>.isComplete: Boolean
    get() = day != null && month != null && year != null

/**
 * Records a location only when the chosen field has both bounds and a side. A null field, or one
 * without a location, leaves nothing recorded under that name.
 */
private fun NativeVizResult.setFieldLocation(fieldName: String, field: Field<*>?) {
    val bounds = field?.bounds
    val side = field?.side
    if (bounds != null && side != null) {
        setFieldLocation(fieldName, bounds, side)
    }
}

/**
 * Builds the ordered list of candidates and returns the first one with a non-blank value, or null
 * when every candidate is blank.
 */
private fun parse(
    list: List<VizResult>,
    extractor: (VizResult) -> StringResult?,
    fallback: StringResult? = null,
    policy: FieldExtractionPolicy = FieldExtractionPolicy.PREFER_VIZ_RESULT,
) = list.mapNotNull(extractor).run {
    // Alphabet is the outer loop, so every sub-result's Latin value comes before any other
    // alphabet. Example with sub-results A and B: A-Latin, B-Latin, then A and B in the second
    // alphabet, and so on.
    val vizResult = ALPHABETS.flatMap { type -> map { result -> result.toField(type) } }
    // The fallback adds one candidate per alphabet, or none when it is null.
    val scanningResult = ALPHABETS.mapNotNull {
        fallback?.toField(it)
    }
    // PREFER_VIZ_RESULT tries the sub-results before the fallback, and PREFER_SCANNING_RESULT
    // reverses that order.
    val result = when (policy) {
        FieldExtractionPolicy.PREFER_VIZ_RESULT -> vizResult + scanningResult
        FieldExtractionPolicy.PREFER_SCANNING_RESULT -> scanningResult + vizResult
    }
    // first candidate with a non-blank value
    result.firstOrNull { field -> field.value.isNotBlank() }
}

/**
 * Date variant of the same candidate ordering without a blank check: incomplete dates are removed
 * by toField, so the first complete date wins. The date value does not depend on the alphabet, so
 * the alphabet only decides which location and side get recorded.
 */
private fun parse(
    list: List<VizResult>,
    extractor: (VizResult) -> DateResult<StringResult>?,
    fallback: DateResult<StringResult>? = null,
    policy: FieldExtractionPolicy = FieldExtractionPolicy.PREFER_VIZ_RESULT,
) = list.mapNotNull(extractor).run {
    val vizResult = ALPHABETS.flatMap { type -> mapNotNull { result -> result.toField(type) } }
    val scanningResult = ALPHABETS.mapNotNull {
        fallback?.toField(it)
    }
    when (policy) {
        FieldExtractionPolicy.PREFER_VIZ_RESULT -> vizResult + scanningResult
        FieldExtractionPolicy.PREFER_SCANNING_RESULT -> scanningResult + vizResult
    }.firstOrNull()
}

/**
 * Scans the result's values in their stored order and returns null when all are blank or there are
 * none.
 */
private fun StringResult.firstNotBlank() = values.firstOrNull(String::isNotBlank)

/**
 * Maps a region to the jurisdiction name stored on the result. Region.None gives null, so
 * issuingJurisdiction stays unset. Because the when is an exhaustive expression, a new Region
 * entry must be added here before this compiles.
 */
@SuppressWarnings("ComplexMethod", "CyclomaticComplexMethod")
private fun Region.getDisplayName() = when (this) {
    Region.None -> null
    Region.AustralianCapitalTerritory -> "Australian Capital Territory"
    Region.NewSouthWales -> "New South Wales"
    Region.NorthernTerritory -> "Northern Territory"
    Region.Queensland -> "Queensland"
    Region.SouthAustralia -> "South Australia"
    Region.Tasmania -> "Tasmania"
    Region.WesternAustralia -> "Western Australia"
    Region.Victoria -> "Victoria"
    Region.Alberta -> "Alberta"
    Region.BritishColumbia -> "British Columbia"
    Region.Manitoba -> "Manitoba"
    Region.NewBrunswick -> "New Brunswick"
    Region.NewfoundlandAndLabrador -> "Newfoundland and Labrador"
    Region.NorthwestTerritories -> "Northwest Territories"
    Region.NovaScotia -> "Nova Scotia"
    Region.Nunavut -> "Nunavut"
    Region.PrinceEdwardIsland -> "Prince Edward Island"
    Region.Quebec -> "Quebec"
    Region.Saskatchewan -> "Saskatchewan"
    Region.AndhraPradesh -> "Andhra Pradesh"
    Region.Gujarat -> "Gujarat"
    Region.Haryana -> "Haryāna"
    Region.Karnataka -> "Karnataka"
    Region.Kerala -> "Kerala"
    Region.MadhyaPradesh -> "Madhya Pradesh"
    Region.Maharashtra -> "Maharashtra"
    Region.Punjab -> "Punjab"
    Region.TamilNadu -> "Tamil Nadu"
    Region.Telangana -> "Telangana"
    Region.Aguascalientes -> "Aguascalientes"
    Region.BajaCalifornia -> "Baja California"
    Region.BajaCaliforniaSur -> "Baja California Sur"
    Region.Campeche -> "Campeche"
    Region.Chiapas -> "Chiapas"
    Region.Chihuahua -> "Chihuahua"
    Region.CiudadDeMexico -> "Mexico City"
    Region.Coahuila -> "Coahuila"
    Region.Colima -> "Colima"
    Region.Durango -> "Durango"
    Region.Guanajuato -> "Guanajuato"
    Region.Guerrero -> "Guerrero"
    Region.GuerreroAcapulcoDeJuarez -> "Guerrero Acapulco de Juárez"
    Region.GuerreroCocula -> "Cocula, Guerrero"
    Region.GuerreroJuchitan -> "Juchitán, Guerrero"
    Region.GuerreroTepecoacuilco -> "Tepecoacuilco de Trujano, Guerrero"
    Region.GuerreroTlacoapa -> "Tlacoapa, Guerrero"
    Region.Hidalgo -> "Hidalgo"
    Region.Jalisco -> "Jalisco"
    Region.Mexico -> "México"
    Region.Michoacan -> "Michoacán"
    Region.Morelos -> "Morelos"
    Region.Nayarit -> "Nayarit"
    Region.NuevoLeon -> "Nuevo León"
    Region.Oaxaca -> "Oaxaca"
    Region.Puebla -> "Puebla"
    Region.Queretaro -> "Querétaro"
    Region.QuintanaRoo -> "Quintana Roo"
    Region.QuintanaRooBenitoJuarez -> "Benito Juárez, Quintana Roo"
    Region.QuintanaRooCozumel -> "Cozumel, Quintana Roo"
    Region.QuintanaRooSolidaridad -> "Solidaridad, Quintana Roo"
    Region.SanLuisPotosi -> "San Luis Potosí"
    Region.SaoPaolo -> "São Paulo"
    Region.Sinaloa -> "Sinaloa"
    Region.Sonora -> "Sonora"
    Region.Tabasco -> "Tabasco"
    Region.Tamaulipas -> "Tamaulipas"
    Region.Tlaxcala -> "Tlaxcala"
    Region.Veracruz -> "Veracruz"
    Region.Yucatan -> "Yucatan"
    Region.Zacatecas -> "Zacatecas"
    Region.KhyberPakhtunkhwa -> "Khyber Pakhtunkhwa"
    Region.Alabama -> "Alabama"
    Region.Alaska -> "Alaska"
    Region.Arizona -> "Arizona"
    Region.Arkansas -> "Arkansas"
    Region.California -> "California"
    Region.Colorado -> "Colorado"
    Region.Connecticut -> "Connecticut"
    Region.Delaware -> "Delaware"
    Region.DistrictOfColumbia -> "District of Columbia"
    Region.Florida -> "Florida"
    Region.Georgia -> "Georgia"
    Region.Hawaii -> "Hawaii"
    Region.Idaho -> "Idaho"
    Region.Illinois -> "Illinois"
    Region.Indiana -> "Indiana"
    Region.Iowa -> "Iowa"
    Region.Kansas -> "Kansas"
    Region.Kentucky -> "Kentucky"
    Region.Louisiana -> "Louisiana"
    Region.Maine -> "Maine"
    Region.Maryland -> "Maryland"
    Region.Massachusetts -> "Massachusetts"
    Region.Michigan -> "Michigan"
    Region.Minnesota -> "Minnesota"
    Region.Mississippi -> "Mississippi"
    Region.Missouri -> "Missouri"
    Region.Montana -> "Montana"
    Region.Nebraska -> "Nebraska"
    Region.Nevada -> "Nevada"
    Region.NewHampshire -> "New Hampshire"
    Region.NewJersey -> "New Jersey"
    Region.NewMexico -> "New Mexico"
    Region.NewYork -> "New York"
    Region.NewYorkCity -> "New York City"
    Region.NorthCarolina -> "North Carolina"
    Region.NorthDakota -> "North Dakota"
    Region.Ohio -> "Ohio"
    Region.Oklahoma -> "Oklahoma"
    Region.Ontario -> "Ontario"
    Region.Oregon -> "Oregon"
    Region.Pennsylvania -> "Pennsylvania"
    Region.RhodeIsland -> "Rhode Island"
    Region.SouthCarolina -> "South Carolina"
    Region.SouthDakota -> "South Dakota"
    Region.Tennessee -> "Tennessee"
    Region.Texas -> "Texas"
    Region.Utah -> "Utah"
    Region.Vermont -> "Vermont"
    Region.Virginia -> "Virginia"
    Region.Washington -> "Washington"
    Region.WestVirginia -> "West Virginia"
    Region.Wisconsin -> "Wisconsin"
    Region.Wyoming -> "Wyoming"
    Region.Yukon -> "Yukon"
    Region.Alagoas -> "Alagoas"
    Region.Ceara -> "Ceará"
    Region.DistritoFederal -> "Distrito Federal"
    Region.Goias -> "Goiás"
    Region.Maranhao -> "Maranhão"
    Region.MatoGrosso -> "Mato Grosso"
    Region.MinasGerais -> "Minas Gerais"
    Region.Para -> "Pará"
    Region.Parana -> "Paraná"
    Region.Pernambuco -> "Pernambuco"
    Region.RioDeJaneiro -> "Rio de Janeiro"
    Region.RioGrandeDoSul -> "Rio Grande do Sul"
    Region.SantaCatarina -> "Santa Catarina"
    Region.Sergipe -> "Sergipe"
    Region.Bangsamoro -> "Bangsamoro"
}

/**
 * Maps the document class to a document type and, for REGION_SPECIFIC documents only, a subtype.
 * Generic types give a type with a null subtype. Types that depend on the country give both values
 * null when the country is not listed, and some types give no type at all.
 */
@SuppressWarnings("ComplexMethod", "CyclomaticComplexMethod")
private fun getTypes(info: DocumentClassInfo): Pair<IdCaptureDocumentType?, RegionSpecificSubtype?> {
    // Both a null type and Type.None give neither a document type nor a subtype.
    return when (info.type) {
        Type.None,
        null -> null to null
        Type.Id,
        Type.VoterId,
        Type.PassportCard,
        Type.ProofOfRegistration,
        Type.NonVoterId,
        Type.ProofOfAgeCard,
        Type.MedicalMarijuanaId -> IdCaptureDocumentType.ID_CARD to null
        Type.Dl,
        Type.DlPublicServicesCard,
        Type.ProfessionalDl,
        Type.DriverCard,
        Type.DrivingPrivilegeCard,
        Type.DriverQualificationCard,
        Type.ProvisionalDl -> IdCaptureDocumentType.DRIVER_LICENSE to null
        Type.Passport,
        Type.AlienPassport,
        Type.ConsularPassport,
        Type.MinorsPassport,
        Type.RefugeePassport,
        Type.EmergencyPassport,
        Type.TemporaryPassport -> IdCaptureDocumentType.PASSPORT to null
        Type.ResidencePermit,
        Type.ResidentId,
        Type.GreenCard,
        Type.TemporaryResidencePermit,
        Type.AlienId,
        Type.SpecialId,
        Type.RegistrationCertificate -> IdCaptureDocumentType.RESIDENCE_PERMIT to null
        Type.Visa,
        Type.ImmigrantVisa -> IdCaptureDocumentType.VISA_ICAO to null
        Type.HealthInsuranceCard,
        Type.InterimHealthInsuranceCard,
        Type.ReciprocalHealthInsuranceCard -> IdCaptureDocumentType.HEALTH_INSURANCE_CARD to null
        // These single-subtype mappings ignore the country. Example: AddressCard always becomes
        // REGION_SPECIFIC with HUNGARY_ADDRESS_CARD.
        Type.AddressCard -> RegionSpecificSubtype.HUNGARY_ADDRESS_CARD.toRegionSpecificDocument()
        Type.AfghanCitizenCard -> RegionSpecificSubtype.PAKISTAN_AFGHAN_CITIZEN_CARD.toRegionSpecificDocument()
        Type.AsicCard -> RegionSpecificSubtype.AUSTRALIA_ASIC_CARD.toRegionSpecificDocument()
        Type.AsylumRequest -> RegionSpecificSubtype.UK_ASYLUM_REQUEST.toRegionSpecificDocument()
        Type.BorderCrossingCard -> RegionSpecificSubtype.US_BORDER_CROSSING_CARD.toRegionSpecificDocument()
        Type.CitizenshipCertificate -> RegionSpecificSubtype.CANADA_CITIZENSHIP_CERTIFICATE.toRegionSpecificDocument()
        // The subtype depends on the country. Example: a ConsularId from Pakistan gives
        // REGION_SPECIFIC with PAKISTAN_CONSULAR_ID, while one from an unlisted country gives
        // null, which toRegionSpecificDocument turns into null to null.
        Type.ConsularId -> when (info.country) {
            Country.Pakistan -> RegionSpecificSubtype.PAKISTAN_CONSULAR_ID
            Country.Guatemala -> RegionSpecificSubtype.GUATEMALA_CONSULAR_ID
            Country.Mexico -> RegionSpecificSubtype.MEXICO_CONSULAR_ID
            else -> null
        }.toRegionSpecificDocument()
        Type.ConsularVoterId -> RegionSpecificSubtype.MEXICO_CONSULAR_VOTER_ID.toRegionSpecificDocument()
        Type.Eid -> RegionSpecificSubtype.GERMANY_EID.toRegionSpecificDocument()
        Type.EmploymentPass -> RegionSpecificSubtype.SINGAPORE_EMPLOYMENT_PASS.toRegionSpecificDocument()
        Type.FinCard -> RegionSpecificSubtype.SINGAPORE_FIN_CARD.toRegionSpecificDocument()
        Type.GlobalEntryCard -> RegionSpecificSubtype.US_GLOBAL_ENTRY_CARD.toRegionSpecificDocument()
        Type.MilitaryId -> when (info.country) {
            Country.Uk -> RegionSpecificSubtype.UK_MILITARY_ID
            Country.Usa -> RegionSpecificSubtype.US_COMMON_ACCESS_CARD
            else -> null
        }.toRegionSpecificDocument()
        Type.MinorsId -> when (info.country) {
            Country.Belgium -> RegionSpecificSubtype.BELGIUM_MINORS_ID
            Country.Colombia -> RegionSpecificSubtype.COLOMBIA_MINORS_ID
            Country.Peru -> RegionSpecificSubtype.PERU_MINORS_ID
            Country.Bolivia -> RegionSpecificSubtype.BOLIVIA_MINORS_ID
            else -> null
        }.toRegionSpecificDocument()
        Type.MinorsPublicServicesCard -> RegionSpecificSubtype.CANADA_MINORS_PUBLIC_SERVICES_CARD.toRegionSpecificDocument()
        Type.MultipurposeId -> RegionSpecificSubtype.PHILIPPINES_MULTIPURPOSE_ID.toRegionSpecificDocument()
        Type.MyKas -> RegionSpecificSubtype.MALAYSIA_MYKAS.toRegionSpecificDocument()
        Type.MyKad -> RegionSpecificSubtype.MALAYSIA_MYKAD.toRegionSpecificDocument()
        Type.MyKid -> RegionSpecificSubtype.MALAYSIA_MYKID.toRegionSpecificDocument()
        Type.MyPr -> RegionSpecificSubtype.MALAYSIA_MYPR.toRegionSpecificDocument()
        Type.MyPolis -> RegionSpecificSubtype.MALAYSIA_MYPOLIS.toRegionSpecificDocument()
        Type.MyTentera -> RegionSpecificSubtype.MALAYSIA_MYTENTERA.toRegionSpecificDocument()
        Type.NbiClearance -> RegionSpecificSubtype.PHILIPPINES_NBI_CLEARANCE.toRegionSpecificDocument()
        Type.NexusCard -> RegionSpecificSubtype.US_NEXUS_CARD.toRegionSpecificDocument()
        Type.PanCard -> RegionSpecificSubtype.INDIA_PAN_CARD.toRegionSpecificDocument()
        Type.PostalId -> RegionSpecificSubtype.PHILIPPINES_POSTAL_ID.toRegionSpecificDocument()
        Type.ProfessionalId -> RegionSpecificSubtype.MEXICO_PROFESSIONAL_ID.toRegionSpecificDocument()
        Type.PublicServicesCard -> when (info.country) {
            Country.Ireland -> RegionSpecificSubtype.IRELAND_PUBLIC_SERVICES_CARD
            Country.Canada -> RegionSpecificSubtype.CANADA_MINORS_PUBLIC_SERVICES_CARD
            else -> null
        }.toRegionSpecificDocument()
        Type.RefugeeId -> RegionSpecificSubtype.MALAYSIA_REFUGEE_ID.toRegionSpecificDocument()
        Type.SisId -> RegionSpecificSubtype.SWEDEN_SIS_ID.toRegionSpecificDocument()
        Type.SocialSecurityCard -> when (info.country) {
            Country.Usa -> RegionSpecificSubtype.US_SOCIAL_SECURITY_CARD
            Country.Canada -> RegionSpecificSubtype.CANADA_SOCIAL_SECURITY_CARD
            Country.Philippines -> RegionSpecificSubtype.PHILIPPINES_SOCIAL_SECURITY_CARD
            Country.Sweden -> RegionSpecificSubtype.SWEDEN_SOCIAL_SECURITY_CARD
            else -> null
        }.toRegionSpecificDocument()
        Type.SPass -> RegionSpecificSubtype.SINGAPORE_S_PASS.toRegionSpecificDocument()
        Type.TaxId -> when (info.country) {
            Country.Mexico -> RegionSpecificSubtype.MEXICO_TAX_ID
            Country.Philippines -> RegionSpecificSubtype.PHILIPPINES_TAX_ID
            else -> null
        }.toRegionSpecificDocument()
        Type.TemporaryProtectionPermit -> RegionSpecificSubtype.COLOMBIA_TEMPORARY_PROTECTION_PERMIT.toRegionSpecificDocument()
        // Three class types share one Canadian tribal subtype.
        Type.TribalId,
        Type.NonCardTribalId,
        Type.MetisFederationCard -> RegionSpecificSubtype.CANADA_TRIBAL_ID.toRegionSpecificDocument()
        Type.TwicCard -> RegionSpecificSubtype.US_TWIC_CARD.toRegionSpecificDocument()
        Type.UniformedServicesId -> RegionSpecificSubtype.US_UNIFORMED_SERVICES_ID.toRegionSpecificDocument()
        Type.VehicleRegistration -> RegionSpecificSubtype.UAE_VEHICLE_REGISTRATION_CARD.toRegionSpecificDocument()
        Type.VeteranId -> RegionSpecificSubtype.US_VETERAN_ID.toRegionSpecificDocument()
        Type.WeaponPermit -> when (info.country) {
            Country.Usa -> RegionSpecificSubtype.US_WEAPON_PERMIT
            Country.Canada -> RegionSpecificSubtype.CANADA_WEAPON_PERMIT
            else -> null
        }.toRegionSpecificDocument()
        Type.WorkPermit -> when (info.country) {
            Country.Usa -> RegionSpecificSubtype.US_WORK_PERMIT
            Country.Philippines -> RegionSpecificSubtype.PHILIPPINES_WORK_PERMIT
            Country.Singapore -> RegionSpecificSubtype.SINGAPORE_WORK_PERMIT
            else -> null
        }.toRegionSpecificDocument()
        Type.IKad -> RegionSpecificSubtype.MALAYSIA_IKAD.toRegionSpecificDocument()
        Type.EsaadCard -> RegionSpecificSubtype.UAE_ESAAD_CARD.toRegionSpecificDocument()
        Type.ExitEntryPermit -> RegionSpecificSubtype.CHINA_EXIT_ENTRY_PERMIT.toRegionSpecificDocument()
        Type.MainlandTravelPermitTaiwan -> RegionSpecificSubtype.CHINA_MAINLAND_TRAVEL_PERMIT_TAIWAN.toRegionSpecificDocument()
        // These recognised types produce neither a type nor a subtype.
        Type.BidoonCard,
        Type.Pass,
        Type.MyNumberCard,
        Type.DiplomaticId,
        Type.AdrCertificate -> null to null
    }
}


/**
 * Pairs a subtype with REGION_SPECIFIC. A null subtype gives a null type too, so REGION_SPECIFIC
 * never appears without a subtype.
 */
private fun RegionSpecificSubtype?.toRegionSpecificDocument() =
        if (this != null) {
            IdCaptureDocumentType.REGION_SPECIFIC to this
        } else {
            null to null
        }

/**
 * Only a fully scanned document counts. A single scanned side does not.
 */
fun BlinkIdProcessResult.isComplete() =
    resultCompleteness.scanningStatus == ScanningStatus.DocumentScanned

/**
 * True after any side is finished, including the case where the whole document is done.
 */
val BlinkIdProcessResult.hasCapturedSide: Boolean
    get() = resultCompleteness.scanningStatus == ScanningStatus.SideScanned || isComplete()

/**
 * Needs both a processing status other than DetectionFailed and a reported location. Either one
 * alone is not enough.
 */
val BlinkIdProcessResult.hasLocation: Boolean
    get() = inputImageAnalysisResult.processingStatus != ProcessingStatus.DetectionFailed &&
            inputImageAnalysisResult.documentLocation != null

/**
 * Produces a VIZ-typed localized id. Its location is assigned only when the analysis reported one,
 * otherwise it stays at whatever create sets.
 */
fun BlinkIdProcessResult.toLocalizeId(): NativeLocalizedOnlyId =
    NativeLocalizedOnlyId.create(NativeLocalizedIdType.VIZ).apply {
        inputImageAnalysisResult.documentLocation?.toQuadrilateral()?.let {
            location = it
        }
    }


/**
 * Expands an axis-aligned rectangle into corners running clockwise from the top left. Example:
 * x=10, y=20, width=100, height=50 gives (10,20), (110,20), (110,70), (10,70).
 */
private fun Rectangle.toQuadrilateral(): Quadrilateral {
    return Quadrilateral(
        Point(x, y),
        Point(x + width, y),
        Point(x + width, y + height),
        Point(x, y + height)
    )
}

/**
 * Keeps the same clockwise order as the rectangle conversion: upper left, upper right, lower
 * right, lower left.
 */
private fun BlinkQuadrilateral.toQuadrilateral() = Quadrilateral(
    upperLeft.toPoint(), upperRight.toPoint(), lowerRight.toPoint(), lowerLeft.toPoint()
)

private fun BlinkPoint.toPoint() = Point(x, y)

/**
 * Scanning the wrong side takes precedence over every detection status. Among the detection
 * statuses, only four map to an issue, and the rest give null.
 */
val BlinkIdProcessResult.detectionIssue: NativeIdCaptureIssue?
    get() = when {
        isScanningWrongSide(this) -> NativeIdCaptureIssue.SCANNING_WRONG_SIDE
        else -> when (inputImageAnalysisResult.documentDetectionStatus) {
            DetectionStatus.CameraTooFar -> NativeIdCaptureIssue.CAMERA_TOO_FAR
            // Too close, too near the camera edge and partially visible are all reported as a
            // partially visible document.
            DetectionStatus.CameraTooClose,
            DetectionStatus.DocumentTooCloseToCameraEdge,
            DetectionStatus.DocumentPartiallyVisible -> NativeIdCaptureIssue.DOCUMENT_ONLY_PARTIALLY_VISIBLE
            else -> null
        }
    }

private fun isScanningWrongSide(result: BlinkIdProcessResult) =
    result.inputImageAnalysisResult.processingStatus == ProcessingStatus.ScanningWrongSide

/**
 * Collects blur, glare, lighting, hand occlusion and missing mandatory fields into a VIZ zone
 * diagnostic. Flags are only ever set to true on a freshly created object, so a status other than
 * Detected leaves the default value.
 */
fun BlinkIdProcessResult.extractDiagnostic(): NativeZoneDiagnostic? {
    val analysisResult = inputImageAnalysisResult
    val zoneDiagnostic = NativeZoneDiagnostic.create().apply {
        idType = NativeLocalizedIdType.VIZ
    }

    if (analysisResult.blurDetectionStatus == ImageAnalysisDetectionStatus.Detected) {
        zoneDiagnostic.isBlurDetected = true
    }

    if (analysisResult.glareDetectionStatus == ImageAnalysisDetectionStatus.Detected) {
        zoneDiagnostic.isGlareDetected = true
    }

    // Lighting statuses other than too dark or too bright clear the lighting issue to null.
    zoneDiagnostic.lightingIssue = when (analysisResult.documentLightingStatus) {
        ImageAnalysisLightingStatus.TooDark -> NativeLightingIssue.TOO_DARK
        ImageAnalysisLightingStatus.TooBright -> NativeLightingIssue.TOO_BRIGHT
        else -> null
    }

    if (analysisResult.documentHandOcclusionStatus == ImageAnalysisDetectionStatus.Detected) {
        zoneDiagnostic.isOcclusionDetected = true
    }

    val missingFields = analysisResult.missingMandatoryFields
    if (missingFields.isNotEmpty()) {
        // Missing fields are stored by enum name in an ArrayList, and only when at least one field
        // is missing.
        zoneDiagnostic.mandatoryFieldsMissing = missingFields.map { it.name }.toCollection(ArrayList())
    }

    // Returns null when the diagnostic reports itself empty, so callers get no diagnostic instead
    // of one with nothing set.
    return if (!zoneDiagnostic.empty()) zoneDiagnostic else null
}
