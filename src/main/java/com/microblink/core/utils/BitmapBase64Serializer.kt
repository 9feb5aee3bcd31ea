/*
 * Maps a nullable Bitmap to one string field: null becomes an empty string, a non-null bitmap goes
 * to BitmapBase64NonNullSerializer, and reading Base64-decodes the string into a bitmap.
 */
package com.microblink.core.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object BitmapBase64Serializer : KSerializer<Bitmap?> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Bitmap", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Bitmap?) {
        if (value == null) {
            encoder.encodeString("")
        } else {
            BitmapBase64NonNullSerializer.serialize(encoder, value)
        }
    }

    override fun deserialize(decoder: Decoder): Bitmap? {
        val decodedByteArray = Base64.decode(decoder.decodeString(), Base64.DEFAULT)
        // An empty string decodes to zero bytes and reads back as null, matching how null is
        // written.
        if (decodedByteArray.isEmpty()) {
            return null
        }
        // Non-image bytes make decodeByteArray return null, which becomes an error rather than a
        // null result.
        return BitmapFactory
            .decodeByteArray(decodedByteArray, 0, decodedByteArray.size)
            ?: throw SerializationException("Bitmap cannot be deserialized from Base64.")
    }
}
