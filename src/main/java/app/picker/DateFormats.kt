package app.picker

import android.content.Context
import android.view.View
import android.widget.TextView
import app.utils.SizeFormatter
import utils.AppUtils
import utils.DeviceUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.regex.Pattern

object DateFormats {
    /** Pattern the expiry dates of the debrid accounts are shown with. */
    const val DISPLAY_PATTERN = "yyyy-MM-dd HH:mm"

    /** Whitespace, which a slug turns into "-". */
    @JvmField
    val SEPARATORS: Pattern = Pattern.compile("[\\s]")

    /** Anything a slug drops: all but letters, digits, "_" and "-". */
    @JvmField
    val NON_SLUG_CHARS: Pattern = Pattern.compile("[^\\w-]")

    /** The medium date pattern of the default locale. */
    fun pattern(): String =
        (DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()) as SimpleDateFormat).toPattern()

    /** The medium date and short time pattern of the default locale. */
    fun getDateTimePattern(): String =
        (DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault()) as SimpleDateFormat)
            .toPattern()

    fun formatFileSize(size: Long): String = SizeFormatter.formatSize(size)

    fun currentVersion(context: Context): String = DeviceUtils.appVersion(context)

    fun isAppInstalled(context: Context, packageName: String): Boolean =
        DeviceUtils.isAppInstalled(context, packageName)

    fun isInstalled(context: Context, packageName: String): Boolean =
        DeviceUtils.isAppInstalled(context, packageName)

    fun openUrl(context: Context, url: String) = AppUtils.openUrl(context, url)

    /** Opens the store page of packageName. */
    fun show(context: Context, packageName: String) = AppUtils.openStorePage(context, packageName)

    fun bindRating(layout: View, ratingView: TextView, rating: Double?, votesView: TextView, votes: Int?) =
        AppUtils.showRating(layout, ratingView, rating, votesView, votes)
}
