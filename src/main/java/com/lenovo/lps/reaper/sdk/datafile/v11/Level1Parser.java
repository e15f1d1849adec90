package com.lenovo.lps.reaper.sdk.datafile.v11;

import com.lenovo.lps.reaper.sdk.p.DataParser;

/** Reads a db11 data file, which has the db14 layout (see DataParser). */
public class Level1Parser extends DataParser {
}
