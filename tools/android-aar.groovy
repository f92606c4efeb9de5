// Runs inside Maven (gmavenplus-plugin "execute", phase generate-sources; the mojo resolves the
// TEST class path first, so every resolved artifact of every scope is in project.artifacts).
//
// 1. Each resolved AAR is unpacked once into target/aar/<g>__<a>__<v>/; the Maven artifact's file is
//    switched to its classes.jar (merged with libs/*.jar when present) and it gets an artifact handler
//    with addedToClasspath=true. Maven itself leaves unknown types such as "aar" off every class path;
//    after this, the compile, test-compile and surefire class paths all carry the AAR classes.
// 2. Runs Debian's aapt over src/main/res plus every AAR's res/ (dependency order = overlay order),
//    linked against framework-res.apk, writing R.java for the app package and (--extra-packages) for
//    every library package that has resources, and a resources apk (target/android/resources.ap_).
// 3. Writes com/android/tools/test_config.properties into target/test-classes, as the Android Gradle
//    plugin does, so that Robolectric (binary resources mode) finds manifest and resource apk.
//    Robolectric 4.18.1 reads android_merged_manifest, android_resource_apk, android_custom_package;
//    assets are packed into the resource apk (aapt -A); android_merged_assets is written for parity.
//
// Bound variables (gmavenplus): project, session, log, ant.

import java.util.jar.JarEntry
import java.util.jar.JarOutputStream
import java.util.zip.ZipFile

// -Dkey=value on the command line wins over <properties> in the pom (project.properties alone would not see it)
def prop = { String key, String dflt -> session.userProperties.getProperty(key) ?: project.properties.getProperty(key) ?: dflt }
File basedir = project.basedir
File target = new File(project.build.directory)
File aarRoot = new File(target, 'aar')
File androidOut = new File(target, 'android')
File rOut = new File(target, 'generated-sources/r')
File resApk = new File(androidOut, 'resources.ap_')
File mergedAssets = new File(androidOut, 'assets')
File manifest = new File(basedir, prop('android.manifest', 'src/main/AndroidManifest.xml'))
File appRes = new File(basedir, prop('android.res', 'src/main/res'))
File appAssets = new File(basedir, prop('android.assets', 'src/main/assets'))
String aapt = prop('aapt.executable', 'aapt')
String frameworkRes = prop('android.framework.res', '/usr/share/android-framework-res/framework-res.apk')

def manifestPackage = { File f ->
    def m = (f.getText('UTF-8') =~ /(?s)<manifest\b[^>]*?\bpackage\s*=\s*"([^"]+)"/)
    m.find() ? m.group(1) : null
}
String appPackage = manifestPackage(manifest)
if (!appPackage) throw new IllegalStateException("no package attribute in ${manifest}")

def unzip = { File zip, File dir ->
    String root = dir.canonicalPath + File.separator
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            File out = new File(dir, e.name)
            if (!out.canonicalPath.startsWith(root)) throw new IllegalStateException("bad entry ${e.name} in ${zip}")
            if (e.isDirectory()) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            z.getInputStream(e).withCloseable { i -> out.withOutputStream { o -> o << i } }
        }
    }
}

// merge several jars into one (first one wins on duplicate entries; signatures dropped)
def mergeJars = { List<File> jars, File out ->
    def seen = new HashSet<String>()
    new JarOutputStream(new FileOutputStream(out)).withCloseable { jos ->
        jars.each { File j ->
            new ZipFile(j).withCloseable { z ->
                z.entries().each { e ->
                    if (e.isDirectory() || !seen.add(e.name)) return
                    if (e.name ==~ /META-INF\/[^\/]+\.(SF|RSA|DSA|EC)/) return
                    jos.putNextEntry(new JarEntry(e.name))
                    z.getInputStream(e).withCloseable { i -> jos << i }
                    jos.closeEntry()
                }
            }
        }
    }
}

// aapt (v1) rejects what aapt2 accepts: a framework attribute re-declared with a format inside a
// declare-styleable, e.g. constraintlayout 2.1.x: <attr format="dimension" name="android:translationX"/>
// (drop the format: the framework defines it), and the <id name="..."/> shorthand. Only our unpacked
// copy is changed.
int maxResApi = prop('android.maxResApi', '29') as int
def sanitizeRes = { File resDir ->
    if (!resDir.isDirectory()) return
    // Resource dirs qualified for a newer API than framework-res.apk (e.g. material's values-v31 with
    // @android:color/system_neutral1_*) cannot link: drop them. On SDK > maxResApi the base resources
    // are used instead.
    resDir.eachDir { File d ->
        def m = (d.name =~ /-v(\d+)(?:-|$)/)
        if (m.find() && (m.group(1) as int) > maxResApi) {
            log.info("android-aar: dropped ${d} (needs API ${m.group(1)} > ${maxResApi})")
            d.deleteDir()
        }
    }
    resDir.eachDirMatch(~/values.*/) { File vd ->
        vd.eachFileMatch(~/.*\.xml/) { File x ->
            String t = x.getText('UTF-8')
            String u = t.replaceAll(/<attr([^>]*?)\sformat="[^"]*"([^>]*\sname="android:[^"]+")/, '<attr$1$2')
                        .replaceAll(/<attr(\s[^>]*?name="android:[^"]+"[^>]*?)\sformat="[^"]*"/, '<attr$1')
                        // aapt2 shorthand <id name="x"/> (lifecycle 2.6, savedstate) -> <item type="id" name="x"/>
                        .replaceAll(/<id(\s[^>]*?)\/>/, '<item type="id"$1/>')
                        .replaceAll(/<id(\s[^>]*?)>\s*<\/id>/, '<item type="id"$1/>')
                        // aapt2 accepts a fraction in <dimen> (material 1.6: m3_fab_corner_size 30%)
                        .replaceAll(/<dimen(\s+name="[^"]+")>\s*([-0-9.]+%p?)\s*<\/dimen>/, '<item$1 type="dimen" format="fraction">$2</item>')
            if (u != t) { x.setText(u, 'UTF-8'); log.info("android-aar: rewrote aapt2-only syntax in ${x}") }
        }
    }
    // aapt2-only <macro name="x">body</macro> (material >= 1.7): inline every @macro/x of this AAR, drop
    // the definitions.
    Map<String, String> macros = [:]
    resDir.eachDirMatch(~/values.*/) { File vd ->
        vd.eachFileMatch(~/.*\.xml/) { File x ->
            String t = x.getText('UTF-8')
            if (!t.contains('<macro')) return
            def m = (t =~ /<macro\s+name="([^"]+)"\s*>([^<]*)<\/macro>/)
            while (m.find()) macros[m.group(1)] = m.group(2).trim()
            x.setText(t.replaceAll(/[ \t]*<macro\s+name="[^"]+"\s*>[^<]*<\/macro>\s*?\n?/, ''), 'UTF-8')
        }
    }
    if (macros) {
        resDir.eachFileRecurse(groovy.io.FileType.FILES) { File x ->
            if (!x.name.endsWith('.xml')) return
            String t = x.getText('UTF-8')
            if (!t.contains('@macro/')) return
            x.setText(t.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { all, n -> macros[n] ?: all }, 'UTF-8')
        }
        log.info("android-aar: inlined ${macros.size()} <macro> definitions in ${resDir}")
    }
    // aapt2 resolves forward references to ids declared later with @+id; aapt does not
    // (material 1.6: app:checkedButton="@id/material_clock_period_am_button"). "@+id/x" is equivalent.
    resDir.eachDir { File d ->
        if (d.name.startsWith('values')) return
        d.eachFileMatch(~/.*\.xml/) { File x ->
            String t = x.getText('UTF-8')
            String u = t.replace('"@id/', '"@+id/')
            if (u != t) x.setText(u, 'UTF-8')
        }
    }
}

String UNPACK_VERSION = 'sanitize-2'   // bump when sanitizeRes changes, to re-unpack
def aarHandler = null
List<File> libResDirs = []
List<File> libAssetDirs = []
Set<String> extraPackages = new LinkedHashSet<>()
int aarCount = 0

project.artifacts.each { a ->
    File f = a.file
    if (f == null || !(a.type == 'aar' || f.name.endsWith('.aar'))) return
    aarCount++
    File dir = new File(aarRoot, "${a.groupId}__${a.artifactId}__${a.baseVersion}")
    File stamp = new File(dir, '.unpacked')
    String stampText = f.canonicalPath + '\n' + UNPACK_VERSION + '\nmaxResApi=' + maxResApi
    if (!stamp.isFile() || stamp.text != stampText || stamp.lastModified() < f.lastModified()) {
        dir.deleteDir()
        dir.mkdirs()
        unzip(f, dir)
        sanitizeRes(new File(dir, 'res'))
        stamp.text = stampText
    }
    File classes = new File(dir, 'classes.jar')
    List<File> libJars = (new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') } ?: []).sort()
    if (!classes.isFile() || libJars) {
        File merged = new File(dir, 'classes-merged.jar')
        if (!merged.isFile() || merged.lastModified() < stamp.lastModified()) {
            mergeJars(([classes].findAll { it.isFile() } + libJars) as List<File>, merged)
        }
        classes = merged
    }
    if (aarHandler == null) {
        // same class Maven uses (org.apache.maven.artifact.handler.DefaultArtifactHandler)
        aarHandler = a.artifactHandler.getClass().newInstance('aar')
        aarHandler.extension = 'aar'
        aarHandler.language = 'java'
        aarHandler.addedToClasspath = true
    }
    a.artifactHandler = aarHandler
    a.file = classes

    File res = new File(dir, 'res')
    boolean hasRes = res.isDirectory() && res.list().length > 0
    File rTxt = new File(dir, 'R.txt')
    boolean hasR = hasRes || (rTxt.isFile() && rTxt.length() > 0)
    if (hasRes) libResDirs << res
    File assets = new File(dir, 'assets')
    if (assets.isDirectory()) libAssetDirs << assets
    File libManifest = new File(dir, 'AndroidManifest.xml')
    String pkg = libManifest.isFile() ? manifestPackage(libManifest) : null
    if (hasR && pkg && pkg != appPackage) extraPackages << pkg
}
// R classes for the project's own module packages that share the app's res (-Dandroid.extraPackages=a:b)
extraPackages.addAll(prop('android.extraPackages', '').split(/[:,\s]+/).findAll { it })
log.info("android-aar: ${aarCount} AARs on the class path as classes.jar; ${libResDirs.size()} with res/; R for ${extraPackages.size() + 1} packages")

// ---- merged assets (app first, then libraries; first copy wins) ----
mergedAssets.deleteDir()
mergedAssets.mkdirs()
([appAssets] + libAssetDirs).findAll { it.isDirectory() }.each { d ->
    ant.copy(todir: mergedAssets, overwrite: false) { fileset(dir: d) }
}

// ---- aapt: resources apk + R.java ----
File rStamp = new File(androidOut, '.aapt-inputs')
String inputKey = ([aapt, frameworkRes, appRes.canonicalPath, extraPackages.join(':')] + libResDirs.collect { it.canonicalPath }).join('\n')
long newest = manifest.lastModified()
if (appRes.isDirectory()) appRes.eachFileRecurse { newest = Math.max(newest, it.lastModified()) }
// assets go into the apk too: an edited or added file, or a removed one (which changes its folder's time)
if (appAssets.isDirectory()) appAssets.eachFileRecurse { newest = Math.max(newest, it.lastModified()) }
newest = Math.max(newest, appAssets.lastModified())
libResDirs.each { newest = Math.max(newest, new File(it.parentFile, '.unpacked').lastModified()) }
File appRJava = new File(rOut, appPackage.replace('.', '/') + '/R.java')
boolean upToDate = resApk.isFile() && appRJava.isFile() && rStamp.isFile() && rStamp.text == inputKey && rStamp.lastModified() >= newest
if (!upToDate) {
    rStamp.delete()          // a failed run must not leave a stamp behind
    rOut.deleteDir()
    rOut.mkdirs()
    androidOut.mkdirs()
    List<String> cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay',
                        '-M', manifest.path,
                        '-I', frameworkRes,
                        '-J', rOut.path,
                        '-F', resApk.path]
    if (appRes.isDirectory()) cmd += ['-S', appRes.path]   // first -S wins: app, then libraries
    libResDirs.each { cmd += ['-S', it.path] }
    if (mergedAssets.list().length > 0) cmd += ['-A', mergedAssets.path]
    if (extraPackages) cmd += ['--extra-packages', extraPackages.join(':')]
    String extra = prop('aapt.extraArgs', '')
    if (extra?.trim()) cmd += extra.trim().split(/\s+/) as List
    log.info("android-aar: running ${aapt} package (${libResDirs.size() + 1} res dirs)")
    new File(androidOut, 'aapt-command.txt').text = cmd.join(' \\\n  ') + '\n'
    def proc = new ProcessBuilder(cmd).redirectErrorStream(true).start()
    def outText = new StringBuilder()
    proc.inputStream.eachLine('UTF-8') { outText.append(it).append('\n') }
    int rc = proc.waitFor()
    if (rc != 0) {
        log.error(outText.toString())
        throw new IllegalStateException("aapt failed with exit code ${rc}")
    }
    if (outText.toString().trim()) log.info(outText.toString().trim())
    rStamp.text = inputKey
}
project.addCompileSourceRoot(rOut.path)

// ---- Robolectric: test_config.properties, as AGP writes it ----
new File(target, 'tmp').mkdirs()   // java.io.tmpdir of the surefire JVM (see pom argLine)
File cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
def p = new Properties()
p['android_merged_manifest'] = manifest.canonicalPath
p['android_resource_apk'] = resApk.canonicalPath
p['android_merged_assets'] = mergedAssets.canonicalPath
p['android_custom_package'] = appPackage
cfg.withWriter('UTF-8') { w -> p.store(w, 'generated by tools/android-aar.groovy') }
