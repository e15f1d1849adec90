package com.lenovo.lps.reaper.sdk.datafile.v3;

import com.lenovo.lps.reaper.sdk.p.DataParser;

/** Reads a db3 data file, which has the db14 layout (see DataParser). */
public class Level3Parser extends DataParser {
}
