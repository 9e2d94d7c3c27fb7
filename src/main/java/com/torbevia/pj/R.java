package com.torbevia.pj;

public final class R {
}
