#!/usr/bin/env python3
"""Android bits Maven can't do: AAR classes onto the class path, aapt, Robolectric config.

Run by exec-maven-plugin (generate-sources) after maven-dependency-plugin copied every AAR
into target/aars/.  Usage: aar.py <project basedir> <android-all jar>
"""
import glob, os, re, shutil, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1])
T = os.path.join(base, 'target')
AARS, OUT = os.path.join(T, 'aars'), os.path.join(T, 'aapt')
CLASSES = os.path.join(T, 'classes')          # always on compile + test class path
TEST_CLASSES = os.path.join(T, 'test-classes')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
ANDROID_ALL = sys.argv[2]  # the framework Robolectric runs: its android.R ids
MANIFEST = os.path.join(base, 'src/main/AndroidManifest.xml')
R_JAVA = glob.glob(os.path.join(base, 'src/main/java/**/R.java'), recursive=True)

# aapt v1 (Debian 10.0.0) compiles against API 29: drop attributes the API 29 framework lacks.
NEWER_THAN_29 = ['lStar']  # add more here if aapt says "No resource identifier found for attribute 'X' in package 'android'"

def sanitize(path):
    with open(path, encoding='utf-8') as f:
        s = f.read()
    t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)  # aapt v1 knows no <id> tag
    for a in NEWER_THAN_29:
        t = re.sub(r'\s+android:%s="[^"]*"' % a, '', t)                       # in XML files
        t = re.sub(r'\s*<item name="android:%s">[^<]*</item>' % a, '', t)   # in styles
        t = re.sub(r'\s*<attr name="android:%s"\s*/>' % a, '', t)          # in declare-styleable
    if t != s:
        with open(path, 'w', encoding='utf-8') as f:
            f.write(t)

SYSTEM_COLOURS = set()  # @android:color/system_* names that API 29's framework-res lacks

def system_colours_only(d):
    if not os.path.basename(d).startswith('values-'):
        return False
    text = ''.join(open(x, encoding='utf-8').read() for x in glob.glob(os.path.join(d, '*.xml')))
    refs = re.findall(r'@android:(\w+)/(\w+)', text)
    if 'name="android:' in text or any(t != 'color' or not n.startswith('system_') for t, n in refs):
        return False
    SYSTEM_COLOURS.update(n for _, n in refs)
    return True

shutil.rmtree(OUT, ignore_errors=True)
os.makedirs(CLASSES, exist_ok=True)
services, res_dirs, packages = {}, [], []
for f in sorted(glob.glob(os.path.join(AARS, '*.aar'))):
    aar = os.path.join(OUT, 'aars', os.path.basename(f)[:-4])
    zipfile.ZipFile(f).extractall(aar)
    # 1. classes.jar and libs/*.jar -> target/classes (merge META-INF/services, skip signatures)
    for jar in [os.path.join(aar, 'classes.jar')] + sorted(glob.glob(os.path.join(aar, 'libs', '*.jar'))):
        if not os.path.isfile(jar):
            continue
        with zipfile.ZipFile(jar) as z:
            for n in z.namelist():
                if n.endswith('/') or n == 'META-INF/MANIFEST.MF' or re.match(r'META-INF/[^/]+\.(SF|RSA|DSA)$', n):
                    continue
                if n.startswith('META-INF/services/'):
                    services.setdefault(n, []).append(z.read(n).decode())
                    continue
                z.extract(n, CLASSES)
    # 2. res/ (sanitized copy) and the library package from its manifest
    m = re.search(r'package="([^"]+)"', open(os.path.join(aar, 'AndroidManifest.xml')).read())
    res = os.path.join(aar, 'res')
    if os.path.isdir(res) and os.listdir(res):
        dst = os.path.join(OUT, 'res', os.path.basename(aar))
        # res dirs qualified -v30 and up only make sense against a newer framework: leave them out,
        # but for values that only name the dynamic system colours (Material 3's colour schemes)
        shutil.copytree(res, dst, ignore=lambda d, names: [n for n in names if d == res and
                        (lambda m: m and int(m.group(1)) > 29 and not system_colours_only(os.path.join(res, n)))(re.search(r'-v(\d+)$', n))])
        for x in glob.glob(os.path.join(dst, '**', '*.xml'), recursive=True):
            sanitize(x)
        res_dirs.append(dst)
    rtxt = os.path.join(aar, 'R.txt')  # libraries with resources (visible ones) need an R class
    if m and m.group(1) not in packages and os.path.isfile(rtxt) and os.path.getsize(rtxt):
        packages.append(m.group(1))
    # 3. assets/ (Compose Multiplatform resources live here) -> merged assets
    if os.path.isdir(os.path.join(aar, 'assets')):
        shutil.copytree(os.path.join(aar, 'assets'), os.path.join(OUT, 'assets'), dirs_exist_ok=True)
for n, parts in services.items():
    os.makedirs(os.path.dirname(os.path.join(CLASSES, n)), exist_ok=True)
    with open(os.path.join(CLASSES, n), 'w') as f:
        f.write('\n'.join(p.strip() for p in parts) + '\n')
if os.path.isdir(os.path.join(base, 'src/main/assets')):
    shutil.copytree(os.path.join(base, 'src/main/assets'), os.path.join(OUT, 'assets'), dirs_exist_ok=True)
os.makedirs(os.path.join(OUT, 'assets'), exist_ok=True)

# 4. res/values/public.xml from the committed R.java, so aapt gives every app resource its fixed id
app_pkg = re.search(r'package="([^"]+)"', open(MANIFEST).read()).group(1)
real = {}  # R field name -> resource name as written in res/ (Theme_MFCBalance -> Theme.MFCBalance)
for x in glob.glob(os.path.join(base, 'src/main/res/values*/*.xml')):
    for n in re.findall(r'<(?:style|item|string|color|dimen|attr|declare-styleable)[^>]*\sname="([^"]+)"', open(x).read()):
        real[n.replace('.', '_')] = n
pub = []
for rj in R_JAVA:
    src = open(rj).read()
    if not re.search(r'^package\s+%s\s*;' % re.escape(app_pkg), src, re.M):
        continue
    for cls, body in re.findall(r'class\s+(\w+)\s*\{(.*?)\}', src, re.S):
        for name, val in re.findall(r'int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+)\s*;', body):
            pub.append('  <public type="%s" name="%s" id="%s"/>' % (cls, real.get(name, name), val))
os.makedirs(os.path.join(OUT, 'public', 'values'))
with open(os.path.join(OUT, 'public', 'values', 'public.xml'), 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n' % '\n'.join(pub))

# 5. aapt: one resource table for app + all AARs; R classes only for the library packages
gen = os.path.join(T, 'generated-sources', 'aapt')
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
apk = os.path.join(OUT, 'resources.ap_')
# 4b. those system colours, pinned to their ids in the framework Robolectric runs, in a small
#     package "android" that aapt reads beside framework-res.apk
ext = os.path.join(OUT, 'framework-ext')
os.makedirs(os.path.join(ext, 'res', 'values'))
ids = dict(re.findall(r'int (system_\w+) = (\d+);', subprocess.run(
    ['javap', '-constants', '-cp', ANDROID_ALL, 'android.R$color'], capture_output=True, text=True, check=True).stdout))
with open(os.path.join(ext, 'res', 'values', 'values.xml'), 'w') as f:
    f.write('<resources>\n%s</resources>\n' % ''.join('  <color name="%s">#ff000000</color><public type="color" name="%s" id="0x%08x"/>\n'
                                                   % (n, n, int(ids[n])) for n in sorted(SYSTEM_COLOURS)))
with open(os.path.join(ext, 'AndroidManifest.xml'), 'w') as f:
    f.write('<manifest package="android"/>\n')  # the colour values are placeholders: only the ids count
subprocess.run(['aapt', 'package', '-f', '-x', '-M', os.path.join(ext, 'AndroidManifest.xml'), '-S', os.path.join(ext, 'res'),
                '-F', os.path.join(ext, 'framework-ext.apk')], check=True)

cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
       '-M', MANIFEST, '-I', FRAMEWORK, '-I', os.path.join(ext, 'framework-ext.apk'),
       '-S', os.path.join(OUT, 'public'), '-S', os.path.join(base, 'src/main/res')]
for d in res_dirs:
    cmd += ['-S', d]
cmd += ['-A', os.path.join(OUT, 'assets'), '-J', gen, '-F', apk]
if packages:  # --custom-package replaces the app package, so no clash with the committed R.java
    cmd += ['--custom-package', packages[0]]
    if packages[1:]:
        cmd += ['--extra-packages', ':'.join(packages[1:])]
with open(os.path.join(OUT, 'aapt-cmd.txt'), 'w') as f:
    f.write(' '.join(cmd) + '\n')
r = subprocess.run(cmd, capture_output=True, text=True)
sys.stderr.write(r.stderr[-6000:])
if r.returncode:
    sys.exit('aapt failed (%d); command in %s' % (r.returncode, os.path.join(OUT, 'aapt-cmd.txt')))

# 6. Robolectric reads this from the test class path
cfg = os.path.join(TEST_CLASSES, 'com', 'android', 'tools')
os.makedirs(cfg, exist_ok=True)
with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
    f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\nandroid_custom_package=%s\n'
            % (MANIFEST, apk, os.path.join(OUT, 'assets'), app_pkg))
print('aar.py: %d res dirs, %d R packages, apk %s' % (len(res_dirs), len(packages), apk))
