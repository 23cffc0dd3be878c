"""Stand-in for the config server that InitAppActivity asks where the app goes.
It answers each GET with {"result": RESULT, "url": URL} on localhost, on the port that
the config_url setting names.
Usage: python3 stubs/config_server.py RESULT [URL] [PORT], e.g. true https://example.com/ 8765"""
import json
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer

result = sys.argv[1] == "true"
url = sys.argv[2] if len(sys.argv) > 2 else None
port = int(sys.argv[3]) if len(sys.argv) > 3 else 8765
body = json.dumps({"result": result, "url": url}).encode()


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


HTTPServer(("localhost", port), Handler).serve_forever()
