package ir.tapsell.core

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

/**
 * Any subclass must override the [initialize] method and set initial values of the required classes.
 *
 * For using this abstract class create a new [ContentProvider] and extend this.
 */
abstract class BaseContentProvider : ContentProvider() {

    /**
     * This provider serves no data: insert, query and getType return null, update and delete
     * report 0 rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    /**
     * Providers are created before Application.onCreate, so initialize runs early; it is skipped
     * when context is null, yet creation still reports success.
     */
    override fun onCreate(): Boolean {
        context?.let { initialize(it) }
        return true
    }

    abstract fun initialize(context: Context)

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        return null
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }
}
