/*
 * Wraps an atlas sprite in a scene2d actor. The actor's position, size, origin, scale, rotation
 * and tinted color are copied into the sprite at draw time. Region swaps and flips go through this
 * class so the recorded flip state survives a frame change. A movable image snaps to the shared
 * touch position on every draw.
 */
package com.brimero.mychuevolution.actors;

import com.brimero.mychuevolution.MainActivity;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class CustomImage extends Actor {

    /**
     * The sprite only mirrors the actor; draw overwrites its transform each frame, so change the
     * actor, not the sprite.
     */
    private TextureAtlas.AtlasSprite sprite;
    private boolean movable;
    private boolean flipedHorizontally = false, flipedVertically = false;
    /**
     * These are stored only by the atlas-region constructor; nothing shown reads them afterwards.
     */
    private float customWidth, customHeight;

    public CustomImage (float x, float y, float width, float height, Color color,
                        TextureAtlas.AtlasRegion textureRegion, boolean movable) {

        sprite = new TextureAtlas.AtlasSprite(textureRegion);
        // Bounds start at the region's size, and a nonzero width or height replaces both, so width
        // 50 with height 0 gives a 50 by 0 actor.
        setBounds(x, y, sprite.getWidth(), sprite.getHeight());

        customWidth = width;
        customHeight = height;

        if (width != 0 || height != 0) setBounds(x, y, customWidth, customHeight);

        setColor(color);
        setDebug(MainActivity.DEBUG_GRAPHICS);

        if (movable) setMovable();
    }

    /**
     * Wraps the whole texture as one region; this path leaves color and movability at their
     * defaults.
     */
    public CustomImage (float x, float y, float width, float height, Texture texture) {
        sprite = new TextureAtlas.AtlasSprite(
                new TextureAtlas.AtlasRegion(texture, 0, 0, texture.getWidth(), texture.getHeight()));
        setBounds(x, y, sprite.getWidth(), sprite.getHeight());

        if (width != 0 || height != 0) setBounds(x, y, width, height);

        setDebug(MainActivity.DEBUG_GRAPHICS);
    }

    public CustomImage (float x, float y, Texture texture) {
        this(x, y, 0, 0, texture);
    }

    public CustomImage (float x, float y, TextureAtlas.AtlasRegion textureRegionAtlas) {
        this(x, y, 0, 0, Color.WHITE, textureRegionAtlas, false);
    }

    public CustomImage (float x, float y, Color color, TextureAtlas.AtlasRegion textureRegionAtlas) {
        this(x, y, 0, 0, color, textureRegionAtlas, false);
    }

    public CustomImage (float x, float y, TextureAtlas.AtlasRegion textureRegionAtlas, boolean movable) {
        this(x, y, 0, 0, Color.WHITE, textureRegionAtlas, movable);
    }

    public CustomImage (float x, float y, Color color, TextureAtlas.AtlasRegion textureRegionAtlas, boolean movable) {
        this(x, y, 0, 0, color, textureRegionAtlas, movable);
    }

    public CustomImage (float x, float y, float width, float height, TextureAtlas.AtlasRegion textureRegionAtlas) {
        this(x, y, width, height, Color.WHITE, textureRegionAtlas, false);
    }

    public CustomImage (float x, float y, float width, float height, Color color, TextureAtlas.AtlasRegion textureRegionAtlas) {
        this(x, y, width, height, color, textureRegionAtlas, false);
    }

    public CustomImage (float x, float y, float width, float height, TextureAtlas.AtlasRegion textureRegionAtlas, boolean movable) {
        this(x, y, width, height, Color.WHITE, textureRegionAtlas, movable);
    }

    public void draw (Batch batch, float parentAlpha) {
        // The parent's alpha multiplies the actor's own, so 0.5 inside a group at 0.5 draws at
        // 0.25.
        batch.setColor(getColor().r, getColor().g,
                getColor().b, getColor().a * parentAlpha);

        // Bounds follow the shared touch coordinates on every draw, placing the image's lower-left
        // corner under the finger.
        if (movable) setBounds(MainActivity.touchX, MainActivity.touchY, getWidth(), getHeight());

        sprite.setPosition(getX(), getY());
        sprite.setOrigin(getOriginX(), getOriginY());
        sprite.setSize(getWidth(), getHeight());
        sprite.setScale(getScaleX(), getScaleY());
        sprite.setRotation(getRotation());
        sprite.setColor(batch.getColor());
        sprite.draw(batch);
    }

    /**
     * Resizes the actor to the new region's size, keeping its position.
     */
    public void setTextureRegion (TextureAtlas.AtlasRegion textureRegion) {
        sprite.setRegion(textureRegion);
        setOrigin(textureRegion.originalWidth/2.0f, textureRegion.originalHeight/2.0f);
        int width = textureRegion.getRegionWidth();
        int height = textureRegion.getRegionHeight();
        // A rotated packed region is turned back upright and its atlas width and height are
        // swapped, so a region stored 20 wide and 40 tall gives bounds 40 by 20.
        if(textureRegion.rotate) {
            sprite.rotate90(true);
            setBounds(getX(), getY(), height, width);
            // The recorded flips are applied again after the region change so a mirrored image
            // stays mirrored across frames.
            if(flipedHorizontally) {
                sprite.flip(true, false);
            }
            if(flipedVertically) {
                sprite.flip(false, true);
            }
        } else {
            setBounds(getX(), getY(), width, height);
            if(flipedHorizontally) {
                sprite.flip(true, false);
            }
            if(flipedVertically) {
                sprite.flip(false, true);
            }
        }
    }

    /**
     * Same as the one-argument version, but the caller's size is used, again swapped for rotated
     * regions.
     */
    public void setTextureRegion (TextureAtlas.AtlasRegion textureRegion, float newWidth, float newHeight) {
        sprite.setRegion(textureRegion);
        setOrigin(textureRegion.originalWidth/2.0f, textureRegion.originalHeight/2.0f);
        if(textureRegion.rotate) {
            sprite.rotate90(true);
            setBounds(getX(), getY(), newHeight, newWidth);
            if(flipedHorizontally) {
                sprite.flip(true, false);
            }
            if(flipedVertically) {
                sprite.flip(false, true);
            }
        } else {
            setBounds(getX(), getY(), newWidth, newHeight);
            if(flipedHorizontally) {
                sprite.flip(true, false);
            }
            if(flipedVertically) {
                sprite.flip(false, true);
            }
        }
    }

    /**
     * There is no matching call to turn movement off.
     */
    public void setMovable () {
        movable = true;
    }

    public void flipHorizontally() {
        // Each call toggles the flag, so two calls restore the original look and leave it false.
        sprite.flip(true, false);
        flipedHorizontally = !flipedHorizontally;
    }

    public void flipVerticalyl() {
        // The vertical flag is kept in step so later region swaps repeat this flip.
        sprite.flip(false, true);
        flipedVertically = !flipedVertically;
    }

    // Devuelve la Texture region atlas atual
    public TextureAtlas.AtlasRegion getTextureRegion() {
        return sprite.getAtlasRegion();
    }

    public boolean isFlipedHorizontally() {
        return flipedHorizontally;
    }

    public boolean isFlipedVertically() {
        return flipedVertically;
    }
}
