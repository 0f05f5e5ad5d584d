package com.jalnobex.lagerregal;

/**
 * Contains component dependency information for each Hilt component.
 */
public final class Lagerregal_ComponentTreeDeps {
}
