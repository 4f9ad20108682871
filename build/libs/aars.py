"""Unpacks the AARs that maven-dependency-plugin copied to <target>/aar-files.

Classes (classes.jar and libs/*.jar) go into <target>/classes, so that this module's jar carries
them onto the app's class paths; each library's res/, R.txt and package name go under
<target>/aar/<name>/ for aapt (see ../app/resources.py). SmartRefreshLayout 2.x (refresh-*) was
compiled against the old support library: its class references are rewritten to AndroidX names.
"""
import io, os, re, shutil, sys, zipfile

sys.path.insert(0, os.path.dirname(__file__))
from rewrite import rewrite_class

target = sys.argv[1]
classes = os.path.join(target, "classes")
out = os.path.join(target, "aar")
shutil.rmtree(out, ignore_errors=True)
os.makedirs(classes, exist_ok=True)

SUPPORT_TO_ANDROIDX = [
    (b"android/support/annotation/", b"androidx/annotation/"),
    (b"android/support/v4/view/NestedScrollingChild", b"androidx/core/view/NestedScrollingChild"),
    (b"android/support/v4/view/NestedScrollingParent", b"androidx/core/view/NestedScrollingParent"),
    (b"android/support/v4/view/ScrollingView", b"androidx/core/view/ScrollingView"),
    (b"android/support/v4/view/ViewCompat", b"androidx/core/view/ViewCompat"),
    (b"android/support/v4/view/ViewPager", b"androidx/viewpager/widget/ViewPager"),
    (b"android/support/v4/widget/NestedScrollView", b"androidx/core/widget/NestedScrollView"),
    (b"android/support/v4/content/ContextCompat", b"androidx/core/content/ContextCompat"),
    (b"android/support/v4/app/Fragment", b"androidx/fragment/app/Fragment"),
    (b"android/support/v7/widget/RecyclerView", b"androidx/recyclerview/widget/RecyclerView"),
    (b"android/support/design/widget/CoordinatorLayout", b"androidx/coordinatorlayout/widget/CoordinatorLayout"),
    (b"android/support/design/widget/AppBarLayout", b"com/google/android/material/appbar/AppBarLayout"),
]


def unpack_jar(data, table):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.infolist():
            # Kotlin's *.kotlin_module files in META-INF tell the compiler where top-level functions are.
            if entry.is_dir() or entry.filename.startswith("META-INF/") and not (
                    entry.filename.startswith("META-INF/services") or entry.filename.endswith(".kotlin_module")):
                continue
            body = jar.read(entry)
            if table and entry.filename.endswith(".class"):
                body = rewrite_class(body, table)
            path = os.path.join(classes, entry.filename)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as f:
                f.write(body)


for name in sorted(os.listdir(os.path.join(target, "aar-files"))):
    table = SUPPORT_TO_ANDROIDX if name.startswith("refresh-") else None
    lib = os.path.join(out, name[:-4])
    with zipfile.ZipFile(os.path.join(target, "aar-files", name)) as aar:
        for entry in aar.namelist():
            if entry == "classes.jar" or entry.startswith("libs/") and entry.endswith(".jar"):
                unpack_jar(aar.read(entry), table)
            elif entry.startswith("res/") or entry in ("R.txt", "AndroidManifest.xml"):
                if not entry.endswith("/"):
                    aar.extract(entry, lib)
    manifest = os.path.join(lib, "AndroidManifest.xml")
    package = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1)
    with open(os.path.join(lib, "package.txt"), "w") as f:
        f.write(package)
