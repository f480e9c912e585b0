#!/usr/bin/env python3
"""Stand-in for the app store's web pages, which can't be had here: the app looks an app's version up on its
store page (setting store_link). GET .../details?id=<package> answers a page that shows "Current Version" and the
package's version from a catalogue file (one "package version" a line, read at each request); a package not in
it, or any other path, gets 404.

    python3 stubs/store/store.py PORT CATALOGUE
"""
import html
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse


def read_catalogue(path):
    versions = {}
    with open(path, encoding="utf-8") as catalogue:
        for line in catalogue:
            parts = line.split(None, 1)
            if len(parts) == 2 and not parts[0].startswith("#"):
                versions[parts[0]] = parts[1].strip()
    return versions


class StorePage(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        package = parse_qs(url.query).get("id", [""])[0]
        version = read_catalogue(self.server.catalogue).get(package) if url.path.endswith("/details") else None
        if version is None:
            self.send_error(404)
            return
        body = ('<html><body><h1>%s</h1><div>Current Version</div><span>%s</span></body></html>'
                % (html.escape(package), html.escape(version))).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "text/html; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), StorePage)
    server.catalogue = sys.argv[2]
    server.serve_forever()
