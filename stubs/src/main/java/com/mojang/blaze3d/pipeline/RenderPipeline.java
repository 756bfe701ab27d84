/* Stand-in (stubs/) for the game's RenderPipeline: a name only, nothing is rendered. */
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String location) {}
