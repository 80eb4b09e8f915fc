#!/usr/bin/env python3
"""Build step run by Maven at generate-sources: unpacks the AARs that maven-dependency-plugin
listed, puts their classes on the class path, links all resources with Debian's aapt and writes
an R class for the app and for each library package that has resources, compiled into target/classes
(kept out of the source roots: kotlinc mis-resolves nested library classes beside R sources)."""
import os, re, shutil, subprocess, sys, zipfile

TARGET = "target"
AARS = os.path.join(TARGET, "aars")
GEN = os.path.join(TARGET, "generated-sources", "r")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def aar_list(name):
    path = os.path.join(TARGET, name)
    text = open(path).read().strip() if os.path.exists(path) else ""
    return [p for p in text.split(os.pathsep) if p]


def unpack_jar(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for n in z.namelist():
            if not n.endswith("/") and not n.startswith("META-INF/MANIFEST"):
                z.extract(n, dest)


def fix_res(src, dest):
    """aapt v1 rejects three forms in library resources; rewrite them in the copy."""
    for root, _, files in os.walk(src):
        for f in files:
            s = os.path.join(root, f)
            d = os.path.join(dest, os.path.relpath(s, src))
            os.makedirs(os.path.dirname(d), exist_ok=True)
            if not f.endswith(".xml"):
                shutil.copyfile(s, d)
                continue
            t = open(s, encoding="utf-8").read()
            if os.path.basename(root).startswith("values"):
                t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
                t = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:)', r"<attr \1", t)
                t = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", t)
            else:
                t = t.replace('"@id/', '"@+id/')
            open(d, "w", encoding="utf-8").write(t)


def unpack(aar, classes):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(AARS, name)
    if not os.path.exists(os.path.join(out, ".done")):
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(os.path.join(out, "raw"))
        if os.path.isdir(os.path.join(out, "raw", "res")):
            fix_res(os.path.join(out, "raw", "res"), os.path.join(out, "res"))
        open(os.path.join(out, ".done"), "w").close()
    raw = os.path.join(out, "raw")
    jars = [os.path.join(raw, "classes.jar")]
    libs = os.path.join(raw, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
    for j in jars:
        if os.path.exists(j):
            unpack_jar(j, classes)
    return out


def read_symbols(path):
    syms = {}
    for line in open(path):
        parts = line.split(" ", 3)
        if len(parts) == 4:
            syms[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return syms


def write_r(package, lib_symbols, app_symbols):
    types = {}
    for (typ, name) in lib_symbols:
        if (typ, name) in app_symbols:
            types.setdefault(typ, []).append(name)
    lines = ["package %s;" % package, "", "public final class R {"]
    for typ in sorted(types):
        lines.append("  public static final class %s {" % typ)
        for name in sorted(types[typ]):
            kind, value = app_symbols[(typ, name)]
            if kind == "int[]":
                lines.append("    public static final int[] %s = %s;" % (name, value))
            else:
                lines.append("    public static final int %s = %s;" % (name, value))
        lines.append("  }")
    lines.append("}")
    d = os.path.join(GEN, *package.split("."))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, "R.java"), "w").write("\n".join(lines) + "\n")


def main():
    main_aars = aar_list("aar-main.txt")
    test_aars = [a for a in aar_list("aar-test.txt") if a not in main_aars]
    os.makedirs(os.path.join(TARGET, "classes"), exist_ok=True)
    os.makedirs(os.path.join(TARGET, "test-classes"), exist_ok=True)
    unpacked = [unpack(a, os.path.join(TARGET, "classes")) for a in main_aars]
    for a in test_aars:
        unpack(a, os.path.join(TARGET, "test-classes"))

    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    symbols_dir = os.path.join(TARGET, "symbols")
    os.makedirs(symbols_dir, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res"]
    for out in unpacked:
        if os.path.isdir(os.path.join(out, "res")):
            cmd += ["-S", os.path.join(out, "res")]
    cmd += ["-I", FRAMEWORK, "-J", GEN, "--output-text-symbols", symbols_dir,
            "-F", os.path.join(TARGET, "resources.ap_")]
    subprocess.run(cmd, check=True)

    app_symbols = read_symbols(os.path.join(symbols_dir, "R.txt"))
    done = {"com.tool.fives"}
    for out in unpacked:
        r_txt = os.path.join(out, "raw", "R.txt")
        manifest = os.path.join(out, "raw", "AndroidManifest.xml")
        if not os.path.exists(r_txt) or os.path.getsize(r_txt) == 0 or not os.path.exists(manifest):
            continue
        package = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1)
        if package not in done:
            done.add(package)
            write_r(package, read_symbols(r_txt), app_symbols)
    sources = [os.path.join(d, f) for d, _, fs in os.walk(GEN) for f in fs if f.endswith(".java")]
    classpath = sys.argv[sys.argv.index("--classpath") + 1]
    subprocess.run(["javac", "-nowarn", "-encoding", "UTF-8", "-d", os.path.join(TARGET, "classes"),
                    "-cp", classpath] + sources, check=True)


if __name__ == "__main__":
    main()
