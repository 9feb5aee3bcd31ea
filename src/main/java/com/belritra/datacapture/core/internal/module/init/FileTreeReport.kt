/*
 * Writes a plain-text tree of a file or directory into a StringBuilder. The walk recurses through
 * directories, and for APK files it lists only the archive entries that are native libraries or
 * sit under a lib folder. describeFile starts the walk at depth 0, and each level adds one "---|"
 * of indentation. Every function appends to the same builder.
 */
package com.belritra.datacapture.core.internal.module.init

import java.io.File
import java.util.zip.ZipFile

internal object FileTreeReport {

    fun StringBuilder.describeFile(file: File): StringBuilder {
        return this.describeFileTree(file, 0)
    }

    fun StringBuilder.describeFileTree(
        currentFile: File,
        treeDepth: Int,
    ): StringBuilder {
        // Only the root line shows the absolute path and has no leading line break; deeper nodes
        // start a new line and show just the name.
        if (treeDepth == 0) {
            this.append(". ${currentFile.absolutePath}")
        } else {
            this.appendLine()
            for (i in (0 until treeDepth)) {
                this.append("---|")
            }
            this.append(" ${currentFile.name}")
        }
        if (currentFile.isFile) {
            this.append(" | file (${currentFile.length()} bytes)")
            if (currentFile.extension == "apk") {
                // use closes the archive even when reading its entries throws.
                ZipFile(currentFile).use { zipFile ->
                    describeZipEntries(zipFile, treeDepth + 1)
                }
            }
        }
        if (currentFile.isDirectory) {
            // list() returns null when the directory cannot be read; the count then prints as
            // "null" and no children are visited.
            val childrenOfSize = currentFile.list()?.size
            this.append(" | directory ($childrenOfSize children)")
            currentFile
                .list()
                ?.forEach { childName ->
                    this.describeFileTree(File(currentFile, childName), treeDepth + 1)
                }
        }
        return this
    }

    fun StringBuilder.describeZipEntries(zipFile: ZipFile, initialDepth: Int) {
        zipFile.entries()
            .toList()
            // Keep only entries inside a "lib" folder or native libraries
            .filterNot { zipEntry ->
                val isModuleLibFolder = zipEntry.name.split("/").contains("lib")
                val isNativeLibraryFile = zipEntry.name.endsWith(".so")
                !isModuleLibFolder && !isNativeLibraryFile
            }
            .ifEmpty {
                this.appendLine()
                for (i in (0 until initialDepth)) {
                    this.append("---|")
                }
                this.append(" No \"*.so\" files nor \"lib\" folder entries")
                // This is a non-local return out of describeZipEntries, so the forEach below never
                // runs on an empty result.
                return
            }
            .forEach { zipEntry ->
                this.appendLine()
                for (i in (0 until initialDepth)) {
                    this.append("---|")
                }
                this.append(" ${zipEntry.name}")
            }
    }
}
