#!/usr/bin/env python3
"""Stand-in for the merchant server behind HttpPath.httpPath7(), which can't be had here.
Answers the form POSTs mc/v3/douyin.certificate.prepare, .get, .cancel and .list with coupons
from coupons.json beside it; redemptions are kept in memory.
Run: python3 stubs/server.py [port]   (port 8089 by default, on localhost)"""
import json, os, sys, time, uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

FORMAT = "%Y-%m-%d %H:%M:%S"
with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "coupons.json"), encoding="utf-8") as f:
    COUPONS = json.load(f)
redemptions = {}  # verifyToken -> redemption, oldest first


def answer(data, msg="成功", code="SUCCESS"):
    return {"resultCode": code, "resultMsg": msg, "resultData": data}


def refuse(msg):
    return answer(None, msg, "FAIL")


def prepare(p):
    coupon = next((c for c in COUPONS if p.get("couponURL") in (c["code"], c["originCode"])), None)
    if coupon is None:
        return refuse("券码无效，请核对后重试")
    if any(r["code"] == coupon["code"] and r["couponState"] == "2" for r in redemptions.values()):
        return refuse("该券已核销，不能重复核销")
    r = dict(coupon, amount=json.dumps(coupon["amount"]), couponState="2", couponTime=time.strftime(FORMAT),
             verifyToken=uuid.uuid4().hex, cashierNum=p.get("cashierNum"), merchantNum=p.get("merchantNum"))
    redemptions[r["verifyToken"]] = r
    return answer(r, "核销成功")


def find(p):
    r = redemptions.get(p.get("verifyToken"))
    return r if r and r["merchantNum"] == p.get("merchantNum") else None


def get(p):
    r = find(p)
    return answer(r) if r else refuse("核销记录不存在")


def cancel(p):
    r = find(p)
    if r is None:
        return refuse("核销记录不存在")
    if r["couponState"] != "2":
        return answer(r, "该核销已撤销")
    if time.time() - time.mktime(time.strptime(r["couponTime"], FORMAT)) > 3600:
        return answer(r, "核销已超过1小时，不能撤销")
    r.update(couponState="1", couponCancelTime=time.strftime(FORMAT))
    return answer(r, "撤销核销成功")


def records(p):
    return answer([r for r in reversed(redemptions.values()) if r["merchantNum"] == p.get("merchantNum")])


CALLS = {"prepare": prepare, "get": get, "cancel": cancel, "list": records}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        call = CALLS.get(self.path.rpartition("/mc/v3/douyin.certificate.")[2])
        if call is None:
            return self.send_error(404)
        form = parse_qs(self.rfile.read(int(self.headers.get("Content-Length", 0))).decode())
        body = json.dumps(call({k: v[0] for k, v in form.items()}), ensure_ascii=False).encode()
        self.send_response(200)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    ThreadingHTTPServer(("localhost", int(sys.argv[1]) if len(sys.argv) > 1 else 8089), Handler).serve_forever()
