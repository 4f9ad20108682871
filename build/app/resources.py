"""Runs before compiling: aapt makes R and the resources APK that Robolectric reads, library R
classes get the app's values, and the Kotlin Android Extensions plugin is made loadable.

Arguments: project root, this module's target folder, the unpacked AARs of ../libs.
"""
import os, re, shutil, subprocess, sys, zipfile

sys.path.insert(0, os.path.join(os.path.dirname(__file__), "..", "libs"))
from rewrite import rewrite_class

root, target, aars = (os.path.abspath(a) for a in sys.argv[1:4])
PACKAGE = "com.lq.battery.qssdws"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
gen = os.path.join(target, "generated-sources", "r")
work = os.path.join(target, "aapt")
shutil.rmtree(gen, ignore_errors=True)
shutil.rmtree(work, ignore_errors=True)
os.makedirs(gen)
os.makedirs(work)

# This aapt (Android 10) rejects a few forms that newer libraries use: fix copies of their res.
libraries = []
for name in sorted(os.listdir(aars)):
    res = os.path.join(aars, name, "res")
    if not os.path.isdir(res):
        continue
    fixed = os.path.join(work, "res", name)
    shutil.copytree(res, fixed)
    for folder, _, files in os.walk(fixed):
        for file in files:
            path = os.path.join(folder, file)
            if not file.endswith(".xml"):
                continue
            text = open(path, encoding="utf-8").read()
            new = re.sub(r"<id name=", '<item type="id" name=', text)
            new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', new)
            new = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"\s*/>', r'<attr name="\1"/>', new)
            if "/layout" in folder:
                new = re.sub(r'"@id/', '"@+id/', new)
            if new != text:
                open(path, "w", encoding="utf-8").write(new)
    libraries.append((name, fixed))

command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(root, "src", "main", "AndroidManifest.xml"),
           "-S", os.path.join(root, "src", "main", "res")]
for _, fixed in libraries:
    command += ["-S", fixed]
assets = os.path.join(root, "src", "main", "assets")
if os.path.isdir(assets):
    command += ["-A", assets]
command += ["-I", FRAMEWORK, "-J", gen, "--output-text-symbols", work,
            "-F", os.path.join(target, "resources.ap_")]
if subprocess.run(command).returncode != 0:
    sys.exit("aapt failed")

# R of each library package, with the symbols that library declares and the app's values.
values = {}
for line in open(os.path.join(work, "R.txt"), encoding="utf-8"):
    kind, type_, name, value = line.rstrip("\n").split(" ", 3)
    values[(type_, name)] = (kind, value)
packages = {}
for name, _ in libraries:
    lib = os.path.join(aars, name)
    package = open(os.path.join(lib, "package.txt")).read().strip()
    r_txt = os.path.join(lib, "R.txt")
    if package == PACKAGE or not os.path.isfile(r_txt):
        continue
    for line in open(r_txt, encoding="utf-8"):
        parts = line.split(" ", 3)
        if len(parts) == 4 and (parts[1], parts[2]) in values:
            packages.setdefault(package, set()).add((parts[1], parts[2]))
for package, symbols in packages.items():
    types = {}
    for type_, name in sorted(symbols):
        kind, value = values[(type_, name)]
        field = "int[]" if kind == "int[]" else "int"
        value = "{ %s }" % value.strip("{} ") if kind == "int[]" else value
        types.setdefault(type_, []).append("        public static %s %s = %s;" % (field, name, value))
    folder = os.path.join(gen, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "R.java"), "w", encoding="utf-8") as f:
        f.write("package %s;\n\npublic final class R {\n" % package)
        for type_, lines in types.items():
            f.write("    public static final class %s {\n%s\n    }\n" % (type_, "\n".join(lines)))
        f.write("}\n")

# Robolectric reads this from the test class path (binary resources mode).
config = os.path.join(target, "robolectric-config", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write("android_merged_manifest=%s\n" % os.path.join(root, "src", "main", "AndroidManifest.xml"))
    f.write("android_resource_apk=%s\n" % os.path.join(target, "resources.ap_"))
    f.write("android_custom_package=%s\n" % PACKAGE)

# The plugin jar on Maven Central is built for kotlin-compiler-embeddable's shaded names;
# kotlin-maven-plugin runs the plain compiler.
plugin = os.path.join(target, "kotlin-plugin")
source = [f for f in os.listdir(plugin) if re.match(r"kotlin-android-extensions-\d.*\.jar$", f)][0]
table = [(b"org/jetbrains/kotlin/com/intellij/", b"com/intellij/")]
with zipfile.ZipFile(os.path.join(plugin, source)) as jar, \
        zipfile.ZipFile(os.path.join(plugin, "kotlin-android-extensions-unshaded.jar"), "w") as out:
    for entry in jar.infolist():
        body = jar.read(entry)
        if entry.filename.endswith(".class"):
            body = rewrite_class(body, table)
        out.writestr(entry, body)
