// Stand-in for Structurize's com.ldtteam.structurize.blueprints.v1.Blueprint (plain).
package com.ldtteam.structurize.blueprints.v1;

public class Blueprint {
}
