// Stand-in for Structurize's com.ldtteam.structurize.api.RotationMirror: a blueprint's rotation and mirror.
package com.ldtteam.structurize.api;

public enum RotationMirror {
    NONE, R90, R180, R270, MIR_NONE, MIR_R90, MIR_R180, MIR_R270
}
