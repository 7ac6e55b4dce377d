#!/usr/bin/env python3
"""Finds which source files compile, and keeps build/left-out.txt true.

usage:
  tools/bring-in.py [--build-dir DIR]            re-derive build/left-out.txt
  tools/bring-in.py [--build-dir DIR] --check F...  compile the build's files plus F once; print the errors of F

It compiles every file under src/main/java and stubs/ (Kotlin and Java together, with the build's
compiler plugins and class path), drops the files that have errors, and repeats until the rest compiles
clean (a dropped file can break the files that use it; the files that import a name that only dropped files
declare go with it in the same round). Lines of build/left-out.txt whose reason does not
start with "compile:" (repeated copies and the like) are kept as they are; the "compile:" lines are
written anew, each with the file's first error.

Needs a generated build dir: `mvn -q generate-sources` (or -Dbuild.dir=DIR for a build of one's own),
which holds classpath.txt, the AARs' classes (classes/) and R (generated-sources/r).
"""
import os, re, shutil, subprocess, sys, tempfile, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LEFT_OUT = os.path.join(ROOT, 'build', 'left-out.txt')
KT_ERR = re.compile(r'^([^:\n]+\.(?:kt|java)):(\d+):(\d+): error: (.*)$')
KT_CRASH = re.compile(r'(?:while analysing|While analysing|file:)\s*(?:file://)?(/[^\s:]+\.kt)')
JAVA_ERR = re.compile(r'^([^:\n]+\.java):(\d+): error: (.*)$')
log = lambda *a: print(*a, file=sys.stderr, flush=True)

CLASH = re.compile(r'ambiguity|redeclaration|conflicting', re.I)


def compiler_classpath():
    out = os.path.join(tempfile.gettempdir(), 'nb-compiler-cp.txt')
    if not os.path.exists(out):
        subprocess.run(['mvn', '-q', '-f', os.path.join(ROOT, 'tools/compiler/pom.xml'), 'dependency:build-classpath',
                        f'-Dmdep.outputFile={out}'], check=True, stdout=subprocess.DEVNULL)
    return open(out).read().strip().split(':')


def all_sources():
    files = []
    for base in ('src/main/java', 'stubs'):
        for d, _, names in os.walk(os.path.join(ROOT, base)):
            files += [os.path.join(d, n) for n in names if n.endswith(('.kt', '.java'))]
    return sorted(files)


def read_left_out():
    manual, derived = [], {}
    if os.path.exists(LEFT_OUT):
        for line in open(LEFT_OUT, encoding='utf-8'):
            line = line.rstrip('\n')
            if not line.strip() or line.startswith('#'):
                manual.append(line)
                continue
            path, _, reason = line.partition('#')
            if reason.strip().startswith('compile:'):
                derived[os.path.join(ROOT, path.strip())] = reason.strip()
            else:
                manual.append(line)
    return manual, derived


def manual_paths(manual):
    return {os.path.join(ROOT, l.split('#')[0].strip()) for l in manual if l.strip() and not l.startswith('#')}


class Compiler:
    def __init__(self, build_dir):
        self.build_dir = build_dir
        cp = open(os.path.join(build_dir, 'classpath.txt')).read().strip().split(':')
        self.cp = [os.path.join(build_dir, 'classes')] + [c for c in cp if c]
        self.r_sources = []
        for d, _, names in os.walk(os.path.join(build_dir, 'generated-sources', 'r')):
            self.r_sources += [os.path.join(d, n) for n in names if n.endswith('.java')]
        ccp = compiler_classpath()
        self.plugins = [j for j in ccp if re.search(r'(compose-compiler-plugin|parcelize-compiler|serialization-compiler-plugin)', j)]
        self.kotlinc_cp = [j for j in ccp if j not in self.plugins]
        self.tmp = tempfile.mkdtemp(prefix='bring-in-')

    def kotlinc(self, files):
        """-> (errors {file: [msg]}, ok)"""
        out = os.path.join(self.tmp, 'kotlin')
        shutil.rmtree(out, ignore_errors=True)
        args = os.path.join(self.tmp, 'kotlinc.args')
        with open(args, 'w') as f:
            f.write('\n'.join(['-d', out, '-cp', ':'.join(self.cp), '-jvm-target', '17', '-no-stdlib', '-no-reflect',
                               '-Xnullability-annotations=@android.annotation:ignore',
                               '-nowarn'] + [f'-Xplugin={p}' for p in self.plugins] + files + self.r_sources) + '\n')
        r = subprocess.run(['java', os.environ.get('KOTLINC_XMX', '-Xmx12g'), '-Xss8m', '-cp', ':'.join(self.kotlinc_cp),
                            'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', f'@{args}'],
                           capture_output=True, text=True, cwd=ROOT)
        text = r.stdout + r.stderr
        errors = {}
        for line in text.splitlines():
            m = KT_ERR.match(line)
            if m:
                errors.setdefault(os.path.join(ROOT, m.group(1)), []).append(f'{m.group(4)} (line {m.group(2)})')
        if r.returncode != 0 and not errors:
            for m in KT_CRASH.finditer(text):
                if m.group(1) in files:
                    errors.setdefault(m.group(1), []).append('compiler crash while analysing it')
            if not errors:
                log(text[-4000:])
                raise SystemExit('kotlinc failed without a file error')
        return errors, out

    def javac(self, files, kotlin_out):
        out = os.path.join(self.tmp, 'java')
        shutil.rmtree(out, ignore_errors=True)
        os.makedirs(out)
        args = os.path.join(self.tmp, 'javac.args')
        with open(args, 'w') as f:
            f.write('\n'.join(['-d', out, '-cp', ':'.join([kotlin_out] + self.cp), '-proc:none', '-nowarn',
                               '-Xmaxerrs', '100000', '-encoding', 'UTF-8', '--release', '17'] + files + self.r_sources) + '\n')
        r = subprocess.run(['javac', '-J-Xmx6g', f'@{args}'], capture_output=True, text=True, cwd=ROOT)
        errors, last = {}, None
        for line in (r.stdout + r.stderr).splitlines():
            m = JAVA_ERR.match(line)
            if m:
                last = errors.setdefault(os.path.join(ROOT, m.group(1)), [])
                last.append(f'{m.group(3)} (line {m.group(2)})')
            elif last and line.strip().startswith('symbol:'):
                last[-1] = last[-1].replace(' (line', f' {line.strip()} (line', 1)
                last = None
        if r.returncode != 0 and not errors:
            log((r.stdout + r.stderr)[-4000:])
            raise SystemExit('javac failed without a file error')
        return errors


DECL = re.compile(r'^(?:(?:public|internal|private|protected|abstract|open|sealed|data|enum|annotation|final|inline|value|'
                  r'static|suspend|operator|infix|inner|fun|expect|actual)\s+)*(?:class|interface|object|typealias|fun|val|var|'
                  r'@interface|enum)\s+(?:<[^>]*>\s*)?(?:[\w.<>?, ]+\.)?`?(\w+)', re.M)


class Importers:
    """Which files import (by name, not *) what each file declares at its top level. A file dropped for errors drops,
    in the same round, every file that imports a name declared only in dropped files and not on the class path:
    that import is an error of its own, so the rounds the compiler would take to find it are saved."""

    def __init__(self, comp, files):
        self.decl, self.declarers, self.importers = {}, {}, {}
        for f in files:
            t = open(f, encoding='utf-8', errors='replace').read()
            m = re.search(r'^\s*package\s+([\w.]+)', t, re.M)
            pkg = m.group(1) + '.' if m else ''
            names = (set(DECL.findall(t)) if f.endswith('.kt') else set()) | {os.path.basename(f).split('.')[0]}
            self.decl[f] = {pkg + n for n in names}
            for q in self.decl[f]:
                self.declarers.setdefault(q, set()).add(f)
            for i, star in re.findall(r'^\s*import\s+(?:static\s+)?([\w.]+)(\.\*)?', t, re.M):
                if not star:
                    for q in (i, i.rsplit('.', 1)[0], i.rsplit('.', 2)[0]):
                        self.importers.setdefault(q, set()).add(f)
        self.on_cp = set()
        for c in comp.cp:
            names = []
            if os.path.isdir(c):
                names = [os.path.relpath(os.path.join(d, n), c) for d, _, ns in os.walk(c) for n in ns]
            elif c.endswith('.jar') and os.path.exists(c):
                try:
                    names = zipfile.ZipFile(c).namelist()
                except zipfile.BadZipFile:
                    pass
            self.on_cp |= {n[:-6].replace('/', '.').split('$')[0] for n in names if n.endswith('.class')}

    def cascade(self, dropped, alive, reasons):
        todo = list(dropped)
        while todo:
            for q in self.decl.get(todo.pop(), ()):
                if q in self.on_cp or self.declarers[q] & alive:
                    continue
                for g in self.importers.get(q, set()) & alive:
                    alive.discard(g)
                    reasons[g] = f'imports {q}, which is left out'
                    todo.append(g)


def derive(comp, files, fixed_reasons):
    reasons = {}
    alive = set(files)
    imports = Importers(comp, files)
    rnd = 0
    while True:
        while True:
            rnd += 1
            current = sorted(f for f in alive if os.path.exists(f))  # files may go while it runs
            errs, kout = comp.kotlinc(current)
            bad = {f for f in errs if f in alive}
            log(f'round {rnd}: kotlinc on {len(current)} files, {len(bad)} with errors')
            if not bad:
                break
            # a file whose only errors are clashes (ambiguity, redeclaration) waits a round: the clash may go
            # with a file dropped for a real error
            real = {f for f in bad if not all(CLASH.search(m) for m in errs[f])}
            bad = real or bad
            for f in bad:
                reasons[f] = errs[f][0]
            alive -= bad
            imports.cascade(bad, alive, reasons)
        java = sorted(f for f in alive if f.endswith('.java') and os.path.exists(f))
        jerrs = comp.javac(java, kout) if java else {}
        bad = {f for f in jerrs if f in alive}
        log(f'round {rnd}: javac on {len(java)} files, {len(bad)} with errors')
        if not bad:
            return sorted(alive), reasons
        for f in bad:
            reasons[f] = jerrs[f][0]
        alive -= bad
        imports.cascade(bad, alive, reasons)


def main():
    argv = sys.argv[1:]
    build_dir = os.path.join(ROOT, 'target')
    if '--build-dir' in argv:
        i = argv.index('--build-dir')
        build_dir = os.path.abspath(argv[i + 1])
        del argv[i:i + 2]
    if argv and argv[0] != '--check':
        raise SystemExit(__doc__)
    manual, derived = read_left_out()
    keep_out = manual_paths(manual)
    comp = Compiler(build_dir)
    if argv and argv[0] == '--check':
        os.environ.setdefault('KOTLINC_XMX', '-Xmx3g')
        extra = {os.path.abspath(f) for f in argv[1:]}
        files = [f for f in all_sources() if f not in keep_out and (f not in derived or f in extra)]
        errs, kout = comp.kotlinc(files)
        # javac needs a clean Kotlin pass: drop the Kotlin files with errors (a few rounds), then check the Java files
        current, bad, rounds = list(files), {f for f in errs if f.endswith('.kt')}, 0
        while bad and rounds < 5:
            current = [f for f in current if f not in bad]
            e2, kout = comp.kotlinc(current)
            for f, m in e2.items():  # a file clean in the first pass: errors only once others were dropped
                errs.setdefault(f, [f'[after dropping files with errors] {x}' for x in m])
            bad, rounds = {f for f in e2 if f.endswith('.kt')}, rounds + 1
        java = [f for f in current if f.endswith('.java')]
        if not bad and java:
            for f, m in comp.javac(java, kout).items():
                errs.setdefault(f, m)
        shown = {f: e for f, e in errs.items() if f in extra or f not in derived}
        for f, e in sorted(shown.items()):
            for m in e:
                print(f'{os.path.relpath(f, ROOT)}: {m}')
        print(f'{sum(len(e) for e in shown.values())} errors in {len(shown)} files')
        shutil.rmtree(comp.tmp, ignore_errors=True)
        sys.exit(1 if shown else 0)
    files = [f for f in all_sources() if f not in keep_out]
    current, reasons = derive(comp, files, derived)
    with open(LEFT_OUT, 'w', encoding='utf-8') as f:
        for line in manual:
            f.write(line + '\n')
        for p in sorted(reasons):
            reason = re.sub(r'\s+', ' ', reasons[p])[:200]
            f.write(f'{os.path.relpath(p, ROOT)}  # compile: {reason}\n')
    log(f'{len(current)} files compile; {len(reasons)} left out for errors')
    shutil.rmtree(comp.tmp, ignore_errors=True)


if __name__ == '__main__':
    main()
