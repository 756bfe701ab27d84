/*
 * Package-private class with no members and a private constructor, so it cannot be instantiated.
 */
package com.galvitra.render;

final class EltrasRenderPipelines {
    private EltrasRenderPipelines() {}
}
