/*
 * Unpacks each AAR named in the main and test lists under target/aars and copies the classes of
 * its jars into classes or test-classes. It then runs aapt once over the app's resources plus the
 * main AARs' res folders, which writes the R sources and a resource package. Last, it writes the
 * test config properties that point at the manifest and that package. The collection loop must
 * finish before aapt runs, because it fills resDirs and packages, which the command uses. The
 * unzip helper serves both the AAR and the jar extraction.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step (run by exec-maven-plugin with the JDK's single-file launcher): unpacks the AARs that
 * maven-dependency-plugin listed, puts their classes on the class paths, makes R.java and the
 * resource package with Debian's aapt, and writes Robolectric's test_config.properties.
 * Argument: the build directory (target).
 */
public class Aars {

    /**
     * Passed to aapt with -I so the app's resources can refer to the platform's own.
     */
    private static final String FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Takes the first package attribute in an AAR's manifest; group 1 is the package name.
     */
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        // The first argument is made absolute, and its parent is the project folder that the src
        // paths resolve against.
        Path target = Paths.get(args[0]).toAbsolutePath();
        Path base = target.getParent();
        List<String> resDirs = new ArrayList<>();
        Set<String> packages = new LinkedHashSet<>();
        int n = 0;
        // Each pair maps a list file to the output folder its jars go into: the main list to
        // classes, the test list to test-classes.
        for (String[] scope : new String[][]{{"aars-main.txt", "classes"}, {"aars-test.txt", "test-classes"}}) {
            Path list = target.resolve(scope[0]);
            // A missing list file counts as an empty list.
            String text = Files.exists(list) ? new String(Files.readAllBytes(list), StandardCharsets.UTF_8).trim() : "";
            // The guard matters because splitting an empty string gives one empty element, which
            // would be taken for a path. Entries are split on the platform path separator, as in a
            // class path.
            for (String aar : text.isEmpty() ? new String[0] : text.split(java.io.File.pathSeparator)) {
                // n runs on across both lists, so two AARs with the same file name still get
                // distinct folders, for example 0-a.aar and 3-a.aar.
                Path dir = target.resolve("aars").resolve(n++ + "-" + Paths.get(aar).getFileName());
                // An existing folder is reused as it is, so later builds skip unpacking; its
                // contents are not checked.
                if (!Files.exists(dir)) {
                    unzip(Files.newInputStream(Paths.get(aar)), dir);
                }
                Path classes = target.resolve(scope[1]);
                List<Path> jars = new ArrayList<>();
                // classes.jar goes first, then any jars under libs, so a later jar replaces an
                // earlier one's file of the same name.
                jars.add(dir.resolve("classes.jar"));
                if (Files.isDirectory(dir.resolve("libs"))) {
                    try (java.util.stream.Stream<Path> libs = Files.list(dir.resolve("libs"))) {
                        libs.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
                    }
                }
                for (Path jar : jars) {
                    if (Files.exists(jar)) {
                        unzip(Files.newInputStream(jar), classes);
                    }
                }
                // Only main-scope AARs add resource folders and R packages; test AARs only add
                // classes.
                if (scope[1].equals("classes")) {
                    // androidx 1.0 (brought by play-services) repeats the support library's 28.0.0
                    // resources under the same names, some in other formats: the support ones serve both.
                    if (Files.isDirectory(dir.resolve("res")) && !aar.contains("/androidx/")) {
                        resDirs.add(dir.resolve("res").toString());
                    }
                    Path rTxt = dir.resolve("R.txt");
                    // An AAR with a non-empty R.txt has resources of its own, so its manifest
                    // package joins --extra-packages and aapt writes an R class in that package
                    // too. In that case the AAR's AndroidManifest.xml must exist, or readAllBytes
                    // throws.
                    if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
                        Matcher m = PACKAGE.matcher(new String(Files.readAllBytes(dir.resolve("AndroidManifest.xml")), StandardCharsets.UTF_8));
                        if (m.find()) {
                            packages.add(m.group(1));
                        }
                    }
                }
            }
        }

        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path apk = target.resolve("android/resources.ap_");
        Path gen = target.resolve("generated-sources/aapt");
        Files.createDirectories(apk.getParent());
        Files.createDirectories(gen);
        // -f overwrites earlier output, -m puts R.java under package folders in the -J folder, and
        // --auto-add-overlay lets the later -S folders add resources that the app's own res lacks.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", FRAMEWORK_RES, "-S", base.resolve("src/main/res").toString()));
        for (String res : resDirs) {
            cmd.add("-S");
            cmd.add(res);
        }
        // With no extra packages, String.join gives an empty argument.
        cmd.addAll(Arrays.asList("-A", base.resolve("src/main/assets").toString(), "-J", gen.toString(),
                "--custom-package", "com.ixvavan", "--extra-packages", String.join(":", packages),
                "-F", apk.toString()));
        // inheritIO puts aapt's output into the build log; waitFor blocks until aapt exits, and
        // any nonzero code stops the build.
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
        // aapt writes a Manifest class from the <permission> element: the committed one is the only copy.
        try (java.util.stream.Stream<Path> files = Files.walk(gen)) {
            // The stream is turned into an Iterable so that Files.delete can throw IOException in
            // a plain loop. Path.endsWith compares whole name elements, so AndroidManifest.java
            // does not match.
            for (Path p : (Iterable<Path>) files.filter(p -> p.endsWith("Manifest.java"))::iterator) {
                Files.delete(p);
            }
        }

        // Robolectric reads this file from the test class path under com/android/tools, so it has
        // to sit under test-classes.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.write(config, Arrays.asList(
                "android_merged_manifest=" + manifest,
                "android_resource_apk=" + apk,
                "android_custom_package=com.ixvavan"), StandardCharsets.UTF_8);
    }

    /**
     * Closes the given stream when done. Directory entries are skipped because each file's parent
     * folder is made on demand. Entries whose normalized path would leave dir, and
     * module-info.class files, are skipped too.
     */
    private static void unzip(InputStream in, Path dir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName()).normalize();
                if (e.isDirectory() || !out.startsWith(dir) || e.getName().endsWith("module-info.class")) {
                    continue;
                }
                Files.createDirectories(out.getParent());
                // Copies only the current entry, since ZipInputStream ends each read at the
                // entry's end; an existing file is overwritten.
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
