/*
 * Persists ping envelopes in a local SQLite table keyed by envelope id, storing the JSON text, a
 * timestamp and the JSON's byte size in each row. Rows are read back oldest first, deleted by id
 * in batched transactions, and summarized as a count and a total size. Each public operation
 * catches its exceptions, so a storage failure shows up only as a no-op, an empty list or zeroed
 * StorageStats. The nested helper creates the schema on first database access.
 */
package com.microblink.core.ping

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.microblink.core.ping.pinglets.PingletEnvelope

class SQLitePingStorage(
    context: Context,
) : PingStorage {
    companion object {
        private const val DATABASE_NAME = "ping_envelopes.db"
        /**
         * Raising this version makes onUpgrade drop the table, discarding every stored envelope.
         */
        private const val DATABASE_VERSION = 1
        private const val TABLE_ENVELOPES = "envelopes"
        private const val COLUMN_ID = "id"
        private const val COLUMN_ENVELOPE_JSON = "envelope_json"
        private const val COLUMN_TIMESTAMP = "timestamp"
        private const val COLUMN_SIZE_BYTES = "size_bytes"
    }

    private val dbHelper = PingDatabaseHelper(context.applicationContext)

    override suspend fun storeEnvelope(envelope: PingletEnvelope) {
        try {
            val db = dbHelper.writableDatabase
            // Kotlin encodes to UTF-8 here, so this is the byte length rather than the character
            // count: "é" counts as 2.
            val jsonSizeBytes = envelope.envelopeJson.toByteArray().size

            val values =
                ContentValues().apply {
                    put(COLUMN_ID, envelope.id)
                    put(COLUMN_ENVELOPE_JSON, envelope.envelopeJson)
                    put(COLUMN_TIMESTAMP, envelope.timestamp)
                    put(COLUMN_SIZE_BYTES, jsonSizeBytes)
                }

            // Storing an envelope whose id already exists replaces that row instead of failing on
            // the primary key.
            db.insertWithOnConflict(
                TABLE_ENVELOPES,
                null,
                values,
                SQLiteDatabase.CONFLICT_REPLACE,
            )
        } catch (_: Exception) {
            // Assume the fact that we couldn't store the info is nowhere near to be
            // something really pressing.
        }
    }

    override suspend fun getStoredEnvelopes(): List<PingletEnvelope> {
        val envelopes = mutableListOf<PingletEnvelope>()

        // If any step fails, even after some rows were read, the partial list is dropped and an
        // empty list is returned.
        try {
            val db = dbHelper.readableDatabase
            val cursor =
                db.query(
                    TABLE_ENVELOPES,
                    arrayOf(COLUMN_ID, COLUMN_ENVELOPE_JSON, COLUMN_TIMESTAMP),
                    null,
                    null,
                    null,
                    null,
                    "$COLUMN_TIMESTAMP ASC",
                )

            cursor.use { c ->
                while (c.moveToNext()) {
                    val idIndex = c.getColumnIndexOrThrow(COLUMN_ID)
                    val jsonIndex = c.getColumnIndexOrThrow(COLUMN_ENVELOPE_JSON)
                    val timestampIndex = c.getColumnIndexOrThrow(COLUMN_TIMESTAMP)

                    envelopes.add(
                        PingletEnvelope(
                            id = c.getString(idIndex),
                            envelopeJson = c.getString(jsonIndex),
                            timestamp = c.getLong(timestampIndex),
                        ),
                    )
                }
            }
        } catch (_: Exception) {
            // Assume the fact that we couldn't read the info is nowhere near to be
            // something really pressing.
            return emptyList()
        }

        return envelopes
    }

    override suspend fun deleteStoredEnvelopes(envelopes: List<PingletEnvelope>) {
        // An empty list returns before the database is opened and before an empty IN () clause
        // could be built.
        if (envelopes.isEmpty()) return

        try {
            val db = dbHelper.writableDatabase
            val envelopeIds = envelopes.map { it.id }

            deleteInBatches(db, envelopeIds)
        } catch (_: Exception) {
            // Assume the fact that we couldn't delete an envelope is not pressing
        }
    }

    override suspend fun getStorageStats(): StorageStats {
        return try {
            val db = dbHelper.readableDatabase

            // An aggregate query without GROUP BY yields one row even on an empty table, where
            // COUNT is 0 and SUM is NULL.
            val cursor =
                db.rawQuery(
                    """
                    SELECT 
                        COUNT(*) as count,
                        SUM($COLUMN_SIZE_BYTES) as total_size
                    FROM $TABLE_ENVELOPES
                    """.trimIndent(),
                    null,
                )

            cursor.use { c ->
                if (c.moveToFirst()) {
                    StorageStats(
                        envelopeCount = c.getInt(0),
                        totalSizeBytes = c.getLong(1),
                    )
                } else {
                    StorageStats()
                }
            }
        } catch (_: Exception) {
            StorageStats()
        }
    }

    override fun close() {
        try {
            // After close, the helper can open the database again on the next access.
            dbHelper.close()
        } catch (_: Exception) {
            // Failing to close the database is ignored.
        }
    }

    private fun deleteInBatches(
        db: SQLiteDatabase,
        envelopeIds: List<String>,
    ) {
        // All batches share one transaction. If any delete throws, endTransaction runs without
        // setTransactionSuccessful and every batch rolls back. The exception then reaches
        // deleteStoredEnvelopes, which swallows it.
        db.beginTransaction()
        try {
            // Chunks of 500 keep the bound parameters per statement under SQLite's host-parameter
            // limit; 1,200 ids become three deletes of 500, 500 and 200.
            envelopeIds.chunked(500).forEach { batch ->
                val placeholders = batch.joinToString(",") { "?" }
                val whereClause = "$COLUMN_ID IN ($placeholders)"

                db.delete(
                    TABLE_ENVELOPES,
                    whereClause,
                    batch.toTypedArray(),
                )
            }

            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * SQLiteOpenHelper calls onCreate when the database file is first opened and does not yet
     * exist, and onUpgrade when the stored version is lower than DATABASE_VERSION.
     */
    class PingDatabaseHelper(
        context: Context,
    ) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
        override fun onCreate(db: SQLiteDatabase) {
            val createTable =
                """
                CREATE TABLE $TABLE_ENVELOPES (
                    $COLUMN_ID TEXT PRIMARY KEY,
                    $COLUMN_ENVELOPE_JSON TEXT NOT NULL,
                    $COLUMN_TIMESTAMP INTEGER NOT NULL,
                    $COLUMN_SIZE_BYTES INTEGER NOT NULL
                )
                """.trimIndent()

            db.execSQL(createTable)

            // Create index for efficient queries
            db.execSQL("CREATE INDEX idx_timestamp ON $TABLE_ENVELOPES($COLUMN_TIMESTAMP)")
        }

        override fun onUpgrade(
            db: SQLiteDatabase,
            oldVersion: Int,
            newVersion: Int,
        ) {
            // Simple upgrade strategy - drop and recreate
            db.execSQL("DROP TABLE IF EXISTS $TABLE_ENVELOPES")
            // Dropping the table also drops its timestamp index, so onCreate can create both again
            // without a name clash.
            onCreate(db)
        }
    }
}
