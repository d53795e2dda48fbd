#!/usr/bin/env python3
"""The build step between Maven's dependency copy and the compile (pom.xml runs it at generate-sources).

1. Copies the files that compile-set.txt names from src/main/java into target/compile-set.
2. Unzips each library AAR's classes into target/classes (AARs only the tests use: target/test-classes).
3. Runs Debian's aapt (installed with apt-get when missing) over src/main/res and the libraries' res,
   which are patched for aapt 1 first. It writes target/resources.ap_ (Robolectric reads it), the app's
   R (telsanix.all, com.calrarex.payments) and each library's R with the ids of the app's table.

Usage: resources.py <project dir> <target dir>
"""
import glob, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "telsanix.all"
EXTRA_PACKAGES = ["com.calrarex.payments"]
# aapt 1 reads the API 29 framework: folders for later APIs go, and so do their attributes.
MAX_API = 29


def compile_set(project, target):
    out = os.path.join(target, "compile-set")
    shutil.rmtree(out, ignore_errors=True)
    # Classes of an earlier compile would stand beside the sources that now replace them; the
    # libraries' classes (unzipped into the same folder) are kept.
    own = ["unnamed", "telsanix", "com/calrarex"] + [os.path.relpath(d, os.path.join(project, "stubs/main"))
                                                    for d in glob.glob(os.path.join(project, "stubs/main/*/*/*/*/*"))]
    for package in own:
        shutil.rmtree(os.path.join(target, "classes", package), ignore_errors=True)
    for line in open(os.path.join(project, "compile-set.txt")):
        path = line.strip()
        if not path or path.startswith("#"):
            continue
        dest = os.path.join(out, path)
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        shutil.copy2(os.path.join(project, "src/main/java", path), dest)


def unzip_classes(aar, classes):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                with z.open(name) as jar, zipfile.ZipFile(jar) as j:
                    for entry in j.namelist():
                        if entry.endswith("/") or entry.startswith("META-INF/") and not entry.endswith(".kotlin_module") \
                                or entry.endswith("module-info.class"):
                            continue
                        dest = os.path.join(classes, entry)
                        os.makedirs(os.path.dirname(dest), exist_ok=True)
                        with open(dest, "wb") as f:
                            f.write(j.read(entry))


def extract_aars(target):
    main = sorted(glob.glob(os.path.join(target, "aars/main/*.aar")))
    names = {os.path.basename(a) for a in main}
    tests = [a for a in sorted(glob.glob(os.path.join(target, "aars/test/*.aar"))) if os.path.basename(a) not in names]
    libs = []
    for aar, classes in [(a, "classes") for a in main] + [(a, "test-classes") for a in tests]:
        name = os.path.basename(aar)[:-4]
        lib = os.path.join(target, "aar-res", name)
        unzipped = os.path.join(target, classes, "META-INF", name + ".unzipped")
        if not os.path.exists(unzipped):
            unzip_classes(aar, os.path.join(target, classes))
            os.makedirs(os.path.dirname(unzipped), exist_ok=True)
            open(unzipped, "w").close()
        stamp = os.path.join(lib, ".done")
        if not os.path.exists(stamp):
            shutil.rmtree(lib, ignore_errors=True)
            os.makedirs(lib)
            with zipfile.ZipFile(aar) as z:
                for entry in z.namelist():
                    if entry.startswith("res/") or entry in ("R.txt", "AndroidManifest.xml"):
                        z.extract(entry, lib)
            if os.path.isdir(os.path.join(lib, "res")):
                patch_res(os.path.join(lib, "res"))
            open(stamp, "w").close()
        if classes == "classes":
            libs.append(lib)
    return libs


def api_of(folder):
    m = re.search(r"-v(\d+)$", folder)
    return int(m.group(1)) if m else 0


def patch_res(res):
    macros = {}
    for folder in os.listdir(res):
        if api_of(folder) > MAX_API:
            shutil.rmtree(os.path.join(res, folder))
    for path in glob.glob(os.path.join(res, "values*/*.xml")):
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(path, encoding="utf-8").read()):
            macros[name] = value
    for path in glob.glob(os.path.join(res, "*/*.xml")):
        text = open(path, encoding="utf-8").read()
        new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
        new = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], new)
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
        new = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', new)
        new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", new)
        new = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r"<attr \1", new)
        new = re.sub(r'<dimen name="([^"]+)">(-?[\d.]+%)</dimen>', r'<item type="dimen" name="\1" format="fraction">\2</item>', new)
        # androidx.core reads R.styleable.ColorStateListItem_android_lStar: a plain attr keeps that field.
        new = new.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
        new = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', "", new)
        new = re.sub(r'\s+android:lStar="[^"]*"', "", new)
        new = re.sub(r"@android:color/system_\w+", "#FF808080", new)
        if not os.path.basename(os.path.dirname(path)).startswith("values"):
            new = new.replace('"@id/', '"@+id/')
        if new != text:
            open(path, "w", encoding="utf-8").write(new)


def aapt(project, target, libs):
    if not shutil.which("aapt") or not os.path.exists(FRAMEWORK):
        subprocess.run("apt-get update -qq && apt-get install -y -qq aapt android-framework-res",
                       shell=True, check=True)
    r_dir = os.path.join(target, "generated-sources/r")
    symbols = os.path.join(target, "r-txt")
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    os.makedirs(symbols, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(project, "src/main/AndroidManifest.xml"), "-I", FRAMEWORK,
           "-S", os.path.join(project, "src/main/res")]
    for lib in libs:
        if os.path.isdir(os.path.join(lib, "res")):
            cmd += ["-S", os.path.join(lib, "res")]
    cmd += ["--extra-packages", ":".join(EXTRA_PACKAGES), "-F", os.path.join(target, "resources.ap_"),
            "-J", r_dir, "--output-text-symbols", symbols]
    if subprocess.run(cmd).returncode:
        sys.exit("aapt failed")
    return r_dir, os.path.join(symbols, "R.txt")


def read_symbols(path):
    """R.txt rows: (type, kind, name) -> value."""
    rows = {}
    for line in open(path):
        kind, typ, name, value = line.rstrip("\n").split(" ", 3)
        rows[(typ, kind, name)] = value
    return rows


def library_r(libs, app_symbols, r_dir):
    app = read_symbols(app_symbols)
    packages = {}
    for lib in libs:
        manifest, rtxt = os.path.join(lib, "AndroidManifest.xml"), os.path.join(lib, "R.txt")
        if not os.path.exists(manifest) or not os.path.exists(rtxt):
            continue
        package = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1)
        if package in [APP_PACKAGE] + EXTRA_PACKAGES:
            continue
        fields = packages.setdefault(package, {})
        for key in read_symbols(rtxt):
            if key in app:
                fields[key] = app[key]
    for package, fields in packages.items():
        types = {}
        for (typ, kind, name), value in sorted(fields.items()):
            types.setdefault(typ, []).append(f"    public static {kind} {name} = {value};")
        body = "".join(f"  public static final class {typ} {{\n" + "\n".join(rows) + "\n  }\n"
                       for typ, rows in types.items())
        folder = os.path.join(r_dir, *package.split("."))
        os.makedirs(folder, exist_ok=True)
        with open(os.path.join(folder, "R.java"), "w") as f:
            f.write(f"package {package};\n\npublic final class R {{\n{body}}}\n")


def main():
    project, target = sys.argv[1], sys.argv[2]
    compile_set(project, target)
    libs = extract_aars(target)
    r_dir, symbols = aapt(project, target, libs)
    library_r(libs, symbols, r_dir)


if __name__ == "__main__":
    main()
