// Builds the expansion file the phone would hold: a zip of src/main/obb's files, padded with
// zeros to the given size.
package standin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ObbFile {
	public static File build(File target, long size) throws IOException {
		Path source = new File(System.getProperty("obb.dir", "src/main/obb")).toPath();
		target.getParentFile().mkdirs();
		List<Path> files;
		try (Stream<Path> walk = Files.walk(source)) {
			files = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
		}
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(target))) {
			for (Path file : files) {
				zip.putNextEntry(new ZipEntry(source.relativize(file).toString().replace(File.separatorChar, '/')));
				Files.copy(file, zip);
				zip.closeEntry();
			}
		}
		try (RandomAccessFile file = new RandomAccessFile(target, "rw")) {
			if (file.length() > size) throw new IOException("the content is larger than " + size + " bytes");
			file.setLength(size);
		}
		return target;
	}
}
