package com.galvedex.cotodigital.model.chat;

/**
 * An entry of CanvasContent's "PubContents" list. Nothing reads its contents.
 */
public class PubContent {
}
