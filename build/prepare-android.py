#!/usr/bin/env python3
"""Build step (run by Maven in generate-sources): unpacks the AARs that Maven copied to
target/aars, puts their classes on the class path (target/classes, or target/test-aar-classes
for the test-only ones), rewrites their res so that Debian's aapt (Android 10) accepts it, and
runs aapt over src/main/res and every AAR's res: one R class per package with final ids
(target/generated-sources/r) and the resource APK that Robolectric loads (target/resources.ap_)."""
import os, re, shutil, subprocess, sys, zipfile

base = sys.argv[1] if len(sys.argv) > 1 else "."
target = os.path.join(base, "target")
aars = os.path.join(target, "aars")
unpacked = os.path.join(target, "aar-unpacked")
classes = os.path.join(target, "classes")
test_classes = os.path.join(target, "test-aar-classes")
r_dir = os.path.join(target, "generated-sources", "r")
TEST_ONLY = ("monitor-", "espresso-idling-resource-")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unzip_jar(jar_bytes_or_path, dest):
    with zipfile.ZipFile(jar_bytes_or_path) as z:
        for n in z.namelist():
            if n.endswith(".class") or n.endswith(".kotlin_module"):
                z.extract(n, dest)


def rewrite_values(text, name):
    text = re.sub(r'<id name=("[^"]*")\s*/>', r'<item type="id" name=\1/>', text)
    text = re.sub(r'<id name=("[^"]*")>\s*</id>', r'<item type="id" name=\1/>', text)
    for m in re.finditer(r'<dimen name="([^"]*)">\d+%</dimen>', text):
        text = text.replace('@dimen/' + m.group(1) + '<', '@fraction/' + m.group(1) + '<')
    text = re.sub(r'<dimen name=("[^"]*")>(\d+)%</dimen>',
                  r'<item type="fraction" name=\1>\2%</item>', text)
    text = text.replace('name="android:lStar"', 'name="android_lStar"')
    if name.startswith("constraintlayout"):
        text = re.sub(r'<attr format="[^"]*" name="(android:translation[XYZ])"', r'<attr name="\1"', text)
    return text


def inline_macros(res):
    macros = {}
    for root, _, files in os.walk(res):
        for f in files:
            if f.endswith(".xml") and "values" in root:
                p = os.path.join(root, f)
                t = open(p, encoding="utf-8").read()
                for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', t, re.S):
                    macros[m.group(1)] = m.group(2).strip()
                t2 = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', '', t, flags=re.S)
                if t2 != t:
                    open(p, "w", encoding="utf-8").write(t2)
    if not macros:
        return
    for root, _, files in os.walk(res):
        for f in files:
            if f.endswith(".xml"):
                p = os.path.join(root, f)
                t = open(p, encoding="utf-8").read()
                t2 = re.sub(r'@macro/([A-Za-z0-9_]+)', lambda m: macros.get(m.group(1), m.group(0)), t)
                if t2 != t:
                    open(p, "w", encoding="utf-8").write(t2)


def rewrite_res(res, name):
    for d in list(os.listdir(res)):
        m = re.search(r'-v(\d+)', d)
        if m and int(m.group(1)) >= 31:
            shutil.rmtree(os.path.join(res, d))
    if name.startswith("material"):
        inline_macros(res)
    for root, _, files in os.walk(res):
        for f in files:
            if not f.endswith(".xml"):
                continue
            p = os.path.join(root, f)
            t = open(p, encoding="utf-8").read()
            folder = os.path.basename(root)
            if folder.startswith("values"):
                t2 = rewrite_values(t, name)
            else:
                t2 = re.sub(r'\s+android:lStar="[^"]*"', '', t)
                if name.startswith("material") and folder.startswith("layout"):
                    t2 = re.sub(r'"@id/', '"@+id/', t2)
            if t2 != t:
                open(p, "w", encoding="utf-8").write(t2)
    # a styleable that now names android_lStar needs that attr declared once
    vals = os.path.join(res, "values", "values.xml")
    if os.path.exists(vals):
        t = open(vals, encoding="utf-8").read()
        if 'name="android_lStar"' in t and '<attr format="float" name="android_lStar"' not in t:
            t = t.replace("<resources", '<resources', 1)
            t = re.sub(r'(<resources[^>]*>)', r'\1\n    <attr format="float" name="android_lStar"/>', t, 1)
            t = re.sub(r'<attr name="android_lStar"\s*/>', '<attr name="android_lStar"/>', t)
            open(vals, "w", encoding="utf-8").write(t)


def main():
    shutil.rmtree(unpacked, ignore_errors=True)
    os.makedirs(classes, exist_ok=True)
    os.makedirs(test_classes, exist_ok=True)
    packages, res_dirs = [], []
    for aar in sorted(os.listdir(aars)):
        name = aar[:-4]
        dest = os.path.join(unpacked, name)
        with zipfile.ZipFile(os.path.join(aars, aar)) as z:
            z.extractall(dest)
        out = test_classes if aar.startswith(TEST_ONLY) else classes
        jars = [os.path.join(dest, "classes.jar")]
        libs = os.path.join(dest, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
        for j in jars:
            if os.path.exists(j):
                unzip_jar(j, out)
        if aar.startswith(TEST_ONLY):
            continue
        manifest = open(os.path.join(dest, "AndroidManifest.xml"), encoding="utf-8").read()
        pkg = re.search(r'package="([^"]+)"', manifest).group(1)
        res = os.path.join(dest, "res")
        has_res = os.path.isdir(res) and os.listdir(res)
        if has_res:
            rewrite_res(res, name)
            res_dirs.append(res)
        if has_res or os.path.exists(os.path.join(dest, "R.txt")) and os.path.getsize(os.path.join(dest, "R.txt")):
            packages.append(pkg)
    packages.append("com.obrora.uikit")
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", os.path.join(base, "src", "main", "AndroidManifest.xml"),
           "-I", FRAMEWORK, "-S", os.path.join(base, "src", "main", "res")]
    for r in res_dirs:
        cmd += ["-S", r]
    cmd += ["--extra-packages", ":".join(sorted(set(packages))), "-J", r_dir,
            "-F", os.path.join(target, "resources.ap_")]
    assets = os.path.join(base, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    subprocess.run(cmd, check=True)


main()
