package com.belritra.datacapture.core.internal.sdk.engine

/**
 * Represents an arbitrary configuration point exposed by the Data Capture engine.
 */
abstract class EngineProperty private constructor(
    val nativeProperty: NativeProperty
) {

    /**
     * Short description of the property.
     */
    val description: String
        get() = nativeProperty.description

    /**
     * Name of the property.
     */
    val name: String
        get() = nativeProperty.name

    /**
     * Read from the native property on every access, like name and description. The subclass built
     * by toEngineProperty matches this type, and each subclass reads only its own dataX accessor.
     * The private constructor lets only the nested classes extend EngineProperty.
     */
    val type: NativePropertyType
        get() = nativeProperty.type

    /**
     * Property of type [Boolean].
     */
    class DataBool(nativeProperty: NativeProperty) : EngineProperty(nativeProperty) {
        /**
         * Default value of the property.
         */
        val defaultValue: Boolean
            get() = nativeProperty.dataBool.defaultValue
    }

    /**
     * Property of type [String].
     */
    class DataString(nativeProperty: NativeProperty) : EngineProperty(nativeProperty) {
        /**
         * Default value of the property.
         */
        val defaultValue: String
            get() = nativeProperty.dataString.defaultValue

        /**
         * List of the supported values for this property.
         */
        val supportedValues: List<String>
            get() = nativeProperty.dataString.supportedValues
    }

    /**
     * Property of type [Int].
     */
    class DataInt(nativeProperty: NativeProperty) : EngineProperty(nativeProperty) {
        /**
         * Default value of the property.
         */
        val defaultValue: Int
            get() = nativeProperty.dataInt.defaultValue

        /**
         * Maximum value for this property.
         */
        val maxValue: Int
            get() = nativeProperty.dataInt.maxValue

        /**
         * Minimum value for this property.
         */
        val minValue: Int
            get() = nativeProperty.dataInt.minValue

        /**
         * The step for varying the value of this property.
         */
        val step: Int
            get() = nativeProperty.dataInt.step
    }

    /**
     * Property of type [Float].
     */
    class DataFloat(nativeProperty: NativeProperty) : EngineProperty(nativeProperty) {
        /**
         * Default value of the property.
         */
        val defaultValue: Float
            get() = nativeProperty.dataFloat.defaultValue

        /**
         * Maximum value for this property.
         */
        val maxValue: Float
            get() = nativeProperty.dataFloat.maxValue

        /**
         * Minimum value for this property.
         */
        val minValue: Float
            get() = nativeProperty.dataFloat.minValue
    }
}
