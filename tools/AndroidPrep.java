// Build step run by maven-antrun-plugin before compiling: the part of the Android Gradle plugin's work that
// Maven lacks. It jetifies the AARs copied to target/aars that still use android.support, puts their classes on
// the class path (target/classes), merges their manifest components into the app's manifest, runs Debian's aapt
// to make the app's R classes and the resources apk that Robolectric loads, and writes each library's R from its
// R.txt with the app's ids.
// Args: basedir, framework-res.apk, app package, extra packages (colon separated).
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

/**
 * Prepares Android library archives for a plain Java build. main first unpacks every AAR, runs
 * Jetifier on those that still reference the support packages, copies their jar classes out and
 * collects their res, assets, manifests and R.txt directories. Those lists then feed the manifest
 * merge and a single aapt run. aapt's symbol table is loaded into a map that writeLibraryR uses to
 * give each library an R class with the app's ids. The order matters: resources are patched before
 * aapt reads them, and library R files can only be written after aapt has produced its R.txt.
 */
public class AndroidPrep {
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]);
        target = base.resolve("target");
        String appPackage = args[2];
        Path aarDir = target.resolve("aars"), exploded = target.resolve("aar-x"), classes = target.resolve("classes");
        Path aapt = target.resolve("aapt"), gen = target.resolve("generated-sources/aapt"), libR = target.resolve("generated-sources/libr");
        // Only these three trees are wiped, so stale library R sources and removed AARs leave
        // nothing behind; classes and aapt are only created, and their earlier contents remain.
        for (Path p : new Path[]{exploded, gen, libR}) deleteTree(p);
        Files.createDirectories(classes);
        Files.createDirectories(aapt);
        Files.createDirectories(gen);

        List<Path> aars = new ArrayList<>();
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(aarDir, "*.aar")) { ds.forEach(aars::add); }
        // Sorting fixes the processing order, so the -S and -A order and which jar's copy of a
        // duplicate class path is written last stay the same on every run.
        Collections.sort(aars);
        List<Path> resDirs = new ArrayList<>(), assetDirs = new ArrayList<>(), manifests = new ArrayList<>(), rTxts = new ArrayList<>();
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = exploded.resolve(name);
            unzip(aar, dir);
            // Archives named androidx.* are not scanned. Jetifier writes a new archive, and the
            // unpacked directory is rebuilt from it so the later steps see the rewritten classes
            // and resources.
            if (!name.startsWith("androidx.") && usesSupportLibrary(dir)) {
                Path jetified = exploded.resolve(name + "-jetified.aar");
                Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                        false, false, true, false, false, null);
                processor.transform2(Collections.singleton(new FileMapping(aar.toFile(), jetified.toFile())), true, false);
                deleteTree(dir);
                unzip(jetified, dir);
            }
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs"))) {
                try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir.resolve("libs"), "*.jar")) { ds.forEach(jars::add); }
            }
            for (Path jar : jars) unzipClasses(jar, classes);
            if (Files.isDirectory(dir.resolve("res"))) { patchResources(dir.resolve("res")); resDirs.add(dir.resolve("res")); }
            if (Files.isDirectory(dir.resolve("assets"))) assetDirs.add(dir.resolve("assets"));
            if (Files.exists(dir.resolve("AndroidManifest.xml"))) manifests.add(dir.resolve("AndroidManifest.xml"));
            // The directory, not the file, is kept because writeLibraryR also needs that library's
            // manifest for its package; an empty R.txt is skipped.
            if (Files.exists(dir.resolve("R.txt")) && Files.size(dir.resolve("R.txt")) > 0) rTxts.add(dir);
        }

        Path merged = aapt.resolve("AndroidManifest.xml");
        Files.write(merged, mergeManifest(base.resolve("src/main/AndroidManifest.xml"), manifests, appPackage).getBytes(StandardCharsets.UTF_8));

        // -m creates package directories under gen, --auto-add-overlay accepts library resources
        // the app does not declare, and --output-text-symbols writes the R.txt that is read below.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", merged.toString(), "-I", args[1], "-J", gen.toString(), "-F", aapt.resolve("resources.ap_").toString(),
                "--output-text-symbols", aapt.toString(), "--extra-packages", args[3], "-S", base.resolve("src/main/res").toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString());
        for (Path a : assetDirs) { cmd.add("-A"); cmd.add(a.toString()); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero exit stops the build before any library R is written from an incomplete
        // symbol table.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // Keyed by "type name", for example "int id foo 0x7f0a0001" is stored under "id foo". The
        // limit of 4 keeps an int[] value such as "{ 0x1, 0x2 }" whole in the last field.
        Map<String, String> ids = new HashMap<>();
        for (String line : Files.readAllLines(aapt.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            ids.put(f[1] + " " + f[2], line);
        }
        // aapt already writes R for the app package and the --extra-packages list, so libraries
        // with those packages are skipped to avoid duplicate classes.
        Set<String> appPackages = new HashSet<>(Arrays.asList(args[3].split(":")));
        appPackages.add(appPackage);
        Set<String> written = new HashSet<>();
        for (Path dir : rTxts) {
            String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            // written.add returns false for a package already handled, so when two AARs share a
            // package the first in sorted order wins.
            if (pkg == null || appPackages.contains(pkg) || !written.add(pkg)) continue;
            writeLibraryR(pkg, dir.resolve("R.txt"), ids, libR);
        }
    }

    /**
     * Class names are stored as plain bytes in a class file's constant pool, so a byte search
     * finds references. Only packages starting with "v" (such as v4 or v7) match;
     * android/support/annotation does not.
     */
    static boolean usesSupportLibrary(Path dir) throws IOException {
        byte[] needle = "android/support/v".getBytes(StandardCharsets.US_ASCII);
        List<Path> jars = new ArrayList<>();
        try (java.util.stream.Stream<Path> s = Files.walk(dir)) { s.filter(f -> f.toString().endsWith(".jar")).forEach(jars::add); }
        for (Path jar : jars) {
            try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
                for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    // readAll drains only the current entry, because ZipInputStream reports end of
                    // stream at each entry boundary.
                    if (e.getName().endsWith(".class") && contains(readAll(in), needle)) return true;
                }
            }
        }
        return false;
    }

    /**
     * This is a brute-force scan. When data is shorter than the needle, the loop bound is negative
     * and the method returns false.
     */
    static boolean contains(byte[] data, byte[] needle) {
        outer:
        for (int i = 0; i <= data.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (data[i + j] != needle[j]) continue outer;
            return true;
        }
        return false;
    }

    // aapt 1 reads neither <id name=".."/>, nor format= on android: attrs in a styleable, nor forward "@id/ refs.
    static void patchResources(Path res) throws IOException {
        List<Path> files = new ArrayList<>();
        try (java.util.stream.Stream<Path> s = Files.walk(res)) { s.filter(f -> f.toString().endsWith(".xml")).forEach(files::add); }
        for (Path f : files) {
            String text = new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
            // First every <id name= is rewritten to <item type="id" name=. Then each opening
            // <attr> tag whose name starts with android: has its format attributes removed. The
            // pattern covers only the opening tag, not its children.
            Matcher m = Pattern.compile("<attr\\b[^>]*name=\"android:[^>]*>").matcher(text.replaceAll("<id name=", "<item type=\"id\" name="));
            StringBuffer sb = new StringBuffer();
            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(m.group().replaceAll("\\s*format=\"[^\"]*\"", "")));
            String out = m.appendTail(sb).toString();
            // Only in layout* directories does "@id/ become "@+id/, so an id used before its
            // definition gets created.
            if (f.getParent().getFileName().toString().startsWith("layout")) out = out.replace("\"@id/", "\"@+id/");
            // Files are rewritten only when something changed, which leaves their timestamps alone
            // otherwise.
            if (!out.equals(text)) Files.write(f, out.getBytes(StandardCharsets.UTF_8));
        }
    }

    static String mergeManifest(Path app, List<Path> libs, String appPackage) throws IOException {
        String text = new String(Files.readAllBytes(app), StandardCharsets.UTF_8);
        StringBuilder parts = new StringBuilder();
        // DOTALL lets a component span several lines. The lazy .*? with \1 stops at the first
        // closing tag of the same kind, and self-closing tags end at />.
        Pattern component = Pattern.compile("<(provider|receiver|service|activity)\\b[^>]*?(/>|>.*?</\\1>)", Pattern.DOTALL);
        for (Path lib : libs) {
            Matcher m = component.matcher(new String(Files.readAllBytes(lib), StandardCharsets.UTF_8));
            while (m.find()) parts.append("        ").append(m.group().replace("${applicationId}", appPackage)).append('\n');
        }
        // Library components go just before the last </application>. If the app manifest has none,
        // end is -1 and substring throws.
        int end = text.lastIndexOf("</application>");
        return text.substring(0, end) + parts + text.substring(end);
    }

    static String manifestPackage(Path manifest) throws IOException {
        // This returns the first package="..." anywhere in the file, or null if there is none.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8));
        return m.find() ? m.group(1) : null;
    }

    /**
     * Names come from the library's R.txt but values come from the app's table, so the ids match
     * the single resources apk. Names missing from the app's table are dropped, and the TreeMap
     * orders the nested classes by type.
     */
    static void writeLibraryR(String pkg, Path rTxt, Map<String, String> ids, Path out) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            String[] f = line.split(" ", 4);
            if (f.length < 4) continue;
            String app = ids.get(f[1] + " " + f[2]);
            if (app == null) continue;
            String[] a = app.split(" ", 4);
            // For example, "{ 0x7f010001, 0x7f010002 }" loses its braces, is trimmed and is
            // rewrapped as "{ 0x7f010001, 0x7f010002 }", the form needed for an array initialiser.
            // Plain ints are copied as they are.
            String value = a[0].equals("int[]") ? "{ " + a[3].replaceAll("[{}]", "").trim() + " }" : a[3];
            types.computeIfAbsent(f[1], k -> new StringBuilder())
                    .append("    public static ").append(a[0]).append(' ').append(f[2]).append(" = ").append(value).append(";\n");
        }
        StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> e : types.entrySet()) {
            src.append("  public static final class ").append(e.getKey()).append(" {\n").append(e.getValue()).append("  }\n");
        }
        src.append("}\n");
        // The source path mirrors the package, for example a.b becomes a/b/R.java under out.
        Path file = out.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.write(file, src.toString().getBytes(StandardCharsets.UTF_8));
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // The loop stops when read returns -1 at end of stream, or 0.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // After normalizing, entries whose path falls outside dir, such as names
                // containing "..", are skipped.
                Path f = dir.resolve(e.getName()).normalize();
                if (e.isDirectory() || !f.startsWith(dir)) continue;
                Files.createDirectories(f.getParent());
                Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void unzipClasses(Path jar, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // META-INF entries are left out so manifests and signature files from different
                // jars do not land in the class output.
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                Path f = dir.resolve(e.getName()).normalize();
                if (!f.startsWith(dir)) continue;
                Files.createDirectories(f.getParent());
                Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (java.util.stream.Stream<Path> s = Files.walk(dir)) {
            // Reverse order visits children before their parents, so each directory is already
            // empty when it is deleted; delete failures are ignored.
            s.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        }
    }
}
