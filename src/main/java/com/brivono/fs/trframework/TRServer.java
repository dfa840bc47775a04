package com.brivono.fs.trframework;

class TRServer {
}
