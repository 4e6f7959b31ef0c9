/*
 * Keeps one bookmark tree in a static field and mirrors it to bookmark.xml under the plug-in's
 * state location. readXml replaces that field with a fresh root named Bookmark and fills it by
 * walking the XML recursively; writeXml serialises whatever the field holds, overwriting the file.
 * Callers change the tree got from readXml or getRootCategory, then call writeXml to store it.
 */
package elrizo.util;

import elrizo.Activator;
import elrizo.bean.Bookmark;
import elrizo.bean.Category;
import elrizo.bean.RootCategory;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.XMLMemento;

/**
 * Reads and writes the bookmark tree as XML in the plug-in's state location.
 *
 */
public class XmlAccessor {
	/** The tree held in memory. */
	private static RootCategory rootCategory = new RootCategory("Bookmark");

	/**
	 * Reads the stored tree; with nothing stored it is an empty root.
	 * @return the root category, now the one held in memory
	 */
	public static RootCategory readXml() {
		// Replaced on each read, so a root obtained from an earlier call is no longer the one that
		// writeXml stores.
		rootCategory = new RootCategory("Bookmark");
		File file = getFile();
		if (file.exists()) {
			try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
				// On a read failure the error is logged and the children read so far stay in the
				// tree.
				readCategory(XMLMemento.createReadRoot(reader), rootCategory);
			} catch (IOException | WorkbenchException e) {
				log(e);
			}
		}
		return rootCategory;
	}

	private static void readCategory(IMemento memento, Category category) {
		for (IMemento child : memento.getChildren()) {
			// Any element with another name is read as a bookmark from its name and path
			// attributes.
			if (child.getType().equals("category")) {
				Category childCategory = new Category(child.getString("name"));
				category.addChild(childCategory);
				readCategory(child, childCategory);
			} else {
				category.addChild(new Bookmark(child.getString("name"), child.getString("path")));
			}
		}
	}

	/**
	 * Writes the whole tree held in memory.
	 */
	public static void writeXml() {
		// The root element is itself a category whose name is written but not read back, so a
		// loaded root is always named Bookmark.
		XMLMemento memento = XMLMemento.createWriteRoot("category");
		writeCategory(memento, rootCategory);
		try (Writer writer = Files.newBufferedWriter(getFile().toPath(), StandardCharsets.UTF_8)) {
			memento.save(writer);
		} catch (IOException e) {
			log(e);
		}
	}

	private static void writeCategory(IMemento memento, Category category) {
		memento.putString("name", category.getName());
		for (Bookmark child : category.getChildren()) {
			if (child.getType() == ElementType.CATEGORY) {
				writeCategory(memento.createChild("category"), (Category) child);
			} else {
				IMemento bookmark = memento.createChild("bookmark");
				bookmark.putString("name", child.getName());
				bookmark.putString("path", child.getPath());
			}
		}
	}

	public static RootCategory getRootCategory() {
		return rootCategory;
	}

	private static File getFile() {
		return Activator.getDefault().getStateLocation().append("bookmark.xml").toFile();
	}

	private static void log(Exception e) {
		Activator.getDefault().getLog().log(new Status(IStatus.ERROR, Activator.PLUGIN_ID, e.getMessage(), e));
	}
}
