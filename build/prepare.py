#!/usr/bin/env python3
"""Build step that Maven runs at generate-sources (see pom.xml).

  prepare.py <basedir> <target dir> <framework-res.apk>

1. Copies src/main/java, less the files that build/left-out.txt names, to target/src: the sources
   that kotlinc and javac compile.
2. Unpacks the AARs that maven-dependency-plugin copied to target/aar/{main,test}: their classes.jar
   and libs/*.jar into target/classes (test AARs into target/test-classes), their res/ rewritten
   where Debian's aapt (API 29) can't read it.
3. Runs aapt over src/main/res and every AAR's res: R.java for the app's package, whose nested
   classes are made non-final so that each library package (and the other packages the code imports
   R from) gets an R whose nested classes extend them, and a resources apk for Robolectric.
4. Writes com/android/tools/test_config.properties, which Robolectric reads from the test class path.
5. Makes target/accountserver-tls.p12, the self-signed certificate of the account server stand-in's
   gRPC server (stubs/robolectric/accountserver), which the test JVM trusts (pom.xml, surefire).
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

APP_PACKAGE = "com.server.auditor.ssh.client"
# Packages that the code imports R from besides the app's own and the libraries'.
EXTRA_R_PACKAGES = ["com.amazonaws.services.s3"]

basedir, target, framework_res = sys.argv[1:4]
src_java = os.path.join(basedir, "src", "main", "java")
main_dir = os.path.join(basedir, "src", "main")


def copy_sources():
    left_out = set()
    with open(os.path.join(basedir, "build", "left-out.txt"), encoding="utf-8") as f:
        for line in f:
            line = line.strip()
            if line and not line.startswith("#"):
                left_out.add(line)
    out = os.path.join(target, "src")
    shutil.rmtree(out, ignore_errors=True)
    found = set()
    for d, _, files in os.walk(src_java):
        for name in files:
            rel = os.path.relpath(os.path.join(d, name), src_java)
            if rel in left_out:
                found.add(rel)
                continue
            dest = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            shutil.copy2(os.path.join(d, name), dest)
    for rel in sorted(left_out - found):
        print("left-out.txt names a file that is not there: " + rel, file=sys.stderr)


def extract_jar(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for info in z.infolist():
            if info.is_dir() or info.filename.upper() == "META-INF/MANIFEST.MF":
                continue
            z.extract(info, dest)


def unpack_aars(kind, classes_dir):
    """Unpacks target/aar/<kind>/*.aar; returns [(name, dir)] of the unpacked AARs."""
    aars = []
    src = os.path.join(target, "aar", kind)
    if not os.path.isdir(src):
        return aars
    for name in sorted(os.listdir(src)):
        if not name.endswith(".aar"):
            continue
        out = os.path.join(target, "aar-x", name[:-4])
        stamp = os.path.join(classes_dir, ".aar", name)
        if not os.path.exists(stamp):
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(os.path.join(src, name)) as z:
                z.extractall(out)
            jars = [os.path.join(out, "classes.jar")]
            libs = os.path.join(out, "libs")
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
            for jar in jars:
                if os.path.exists(jar):
                    extract_jar(jar, classes_dir)
            os.makedirs(os.path.dirname(stamp), exist_ok=True)
            open(stamp, "w").close()
        aars.append((name[:-4], out))
    return aars


MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)
ID_TAG = re.compile(r'<id\s+name="([^"]+)"\s*/>')
ID_TAG_BODY = re.compile(r'<id\s+name="([^"]+)"\s*>[^<]*</id>')
STYLEABLE = re.compile(r'(<declare-styleable\b.*?</declare-styleable>)', re.S)
ANDROID_ATTR = re.compile(r'<attr\b[^>]*name="android:[^"]+"[^>]*>')
FRACTION = re.compile(r'<dimen\s+name="([^"]+)"\s*>\s*([-0-9.]+%p?)\s*</dimen>')


def rewrite_res(res, out):
    """Copies res to out, rewritten where aapt 1 refuses the newer resource syntax."""
    macros = {}
    for d in os.listdir(res):
        if d.startswith("values"):
            for f in os.listdir(os.path.join(res, d)):
                text = open(os.path.join(res, d, f), encoding="utf-8").read()
                for m in MACRO.finditer(text):
                    macros[m.group(1)] = m.group(2).strip()

    def inline_macros(text):
        return re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)

    for d in os.listdir(res):
        src_dir = os.path.join(res, d)
        dest_dir = os.path.join(out, d)
        os.makedirs(dest_dir, exist_ok=True)
        for f in os.listdir(src_dir):
            src = os.path.join(src_dir, f)
            dest = os.path.join(dest_dir, f)
            if not f.endswith(".xml"):
                shutil.copy2(src, dest)
                continue
            text = open(src, encoding="utf-8").read()
            if d.startswith("values"):
                text = MACRO.sub("", text)
                text = ID_TAG.sub(r'<item type="id" name="\1"/>', text)
                text = ID_TAG_BODY.sub(r'<item type="id" name="\1"/>', text)
                text = STYLEABLE.sub(lambda m: ANDROID_ATTR.sub(
                    lambda a: re.sub(r'\s+format="[^"]*"', "", a.group(0)), m.group(1)), text)
                text = FRACTION.sub(r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
            else:
                text = text.replace('"@id/', '"@+id/')
            text = inline_macros(text)
            with open(dest, "w", encoding="utf-8") as w:
                w.write(text)


def aar_package(aar_dir):
    manifest = os.path.join(aar_dir, "AndroidManifest.xml")
    if not os.path.exists(manifest):
        return None
    m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
    return m.group(1) if m else None


def run(cmd):
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit("failed: " + " ".join(cmd[:3]))


def build_resources(aars):
    res_dirs = []
    for name, d in aars:
        res = os.path.join(d, "res")
        if os.path.isdir(res) and os.listdir(res):
            out = os.path.join(target, "aar-res", name)
            if not os.path.isdir(out):
                rewrite_res(res, out)
            res_dirs.append(out)
    extra_apk = os.path.join(target, "framework-extra.apk")
    run(["aapt", "package", "-f", "-x", "-M", os.path.join(basedir, "build", "framework-extra", "AndroidManifest.xml"),
         "-S", os.path.join(basedir, "build", "framework-extra", "res"), "-F", extra_apk])
    r_dir = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(main_dir, "AndroidManifest.xml"),
           "-I", framework_res, "-I", extra_apk, "-J", r_dir,
           "-F", os.path.join(target, "app-resources.ap_")]
    app_res = os.path.join(main_dir, "res")
    if os.path.isdir(app_res):
        cmd += ["-S", app_res]
    for d in res_dirs:
        cmd += ["-S", d]
    assets = os.path.join(main_dir, "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    run(cmd)

    app_r = os.path.join(r_dir, *APP_PACKAGE.split("."), "R.java")
    text = open(app_r, encoding="utf-8").read().replace("public static final class ", "public static class ")
    with open(app_r, "w", encoding="utf-8") as w:
        w.write(text)
    kinds = re.findall(r"public static class (\w+) \{", text)
    packages = {aar_package(d) for _, d in aars} | set(EXTRA_R_PACKAGES)
    packages -= {None, APP_PACKAGE}
    for package in sorted(packages):
        body = "".join("    public static final class %s extends %s.R.%s {}\n" % (k, APP_PACKAGE, k) for k in kinds)
        path = os.path.join(r_dir, *package.split("."), "R.java")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "w", encoding="utf-8") as w:
            w.write("package %s;\n\npublic final class R {\n%s}\n" % (package, body))


def write_test_config():
    path = os.path.join(target, "test-classes", "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    lines = ["android_merged_manifest=" + os.path.join(main_dir, "AndroidManifest.xml"),
             "android_resource_apk=" + os.path.join(target, "app-resources.ap_"),
             "android_custom_package=" + APP_PACKAGE]
    if os.path.isdir(os.path.join(main_dir, "assets")):
        lines.append("android_merged_assets=" + os.path.join(main_dir, "assets"))
    with open(path, "w", encoding="utf-8") as w:
        w.write("\n".join(lines) + "\n")


def make_tls_key_store():
    path = os.path.join(target, "accountserver-tls.p12")
    if os.path.exists(path):
        os.remove(path)
    keytool = shutil.which("keytool") or os.path.join(os.environ.get("JAVA_HOME", ""), "bin", "keytool")
    run([keytool, "-genkeypair", "-alias", "accountserver", "-keyalg", "RSA", "-keysize", "2048",
         "-dname", "CN=127.0.0.1", "-ext", "SAN=IP:127.0.0.1", "-validity", "30",
         "-storetype", "PKCS12", "-keystore", path, "-storepass", "standin", "-keypass", "standin"])


copy_sources()
main_aars = unpack_aars("main", os.path.join(target, "classes"))
unpack_aars("test", os.path.join(target, "test-classes"))
build_resources(main_aars)
write_test_config()
make_tls_key_store()
