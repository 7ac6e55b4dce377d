// These are arms of FragmentActionDispatcher merged in from okio's internal code (okio.internal.ResourceFileSystem's classpath roots), moved out because they compile only inside that library.
// Kind 19 came from kotlinx-serialization's internals (PluginGeneratedSerialDescriptor's lazy child serializers: the
// generated serializer's childSerializers(), or the empty serializer array without one), moved out verbatim because it
// compiles only inside that library; nothing builds kind 19.
package app.ui.callbacks

import app.items.ItemHolder
import app.items.Items

import app.filepaths.FilePath
import app.filters.EntryFilter
import app.resources.ResourceScanner
import app.resources.ZipArchives
import java.io.File
import java.net.URI
import java.util.Collections

/** FragmentActionDispatcher kind 15, with [target] the hub's target. */
fun fragmentActionDispatcherKind15(target: Any?): Any? {
    val scanner = target as ResourceScanner
    val classLoader = scanner.classLoader
    val fileStore = scanner.fileStore
    // Only roots with the "file" protocol are kept, each paired with the file store. Other
    // protocols are dropped.
    val roots = Collections.list(classLoader.getResources(""))
    val list = ArrayList<Pair<Any?, Any?>>()
    for (url in roots) {
      val pair: Pair<Any?, Any?>? =
        if (url.protocol != "file") null else fileStore to FilePath.of(File(url.toURI()))
      if (pair != null) {
        list.add(pair)
      }
    }
    val manifests = Collections.list(classLoader.getResources("META-INF/MANIFEST.MF"))
    val list1 = ArrayList<Pair<Any?, Any?>>()
    for (url in manifests) {
      val text = url.toString()
      var pair: Pair<Any?, Any?>? = null
      if (text.startsWith("jar:file:")) {
        // For "jar:file:/a/b.jar!/META-INF/MANIFEST.MF", the index of "!" is 17, and
        // substring(4, 17) gives "file:/a/b.jar".
        val index = text.indexOf("!")
        if (index != -1) {
          // Strip the "jar:" prefix and the entry part to get the archive file
          val uri = URI.create(text.substring(4, index))
          pair = ZipArchives.open(FilePath.of(File(uri)), fileStore, EntryFilter(2)) to ResourceScanner.ROOT
        }
      }
      if (pair != null) {
        list1.add(pair)
      }
    }
    // Directory roots come first, then archives. The result is empty when nothing matches.
    return list + list1
}

/** FragmentActionDispatcher kind 19 (was line 236 of FragmentActionDispatcher.kt), with [target] the hub's target. */
fun fragmentActionDispatcherKind19(target: Any?): Any? {
        val item = (target as ItemHolder).item
        // A null item yields Items.EMPTY rather than null.
        return if (item != null) item.resolve() else Items.EMPTY
}
