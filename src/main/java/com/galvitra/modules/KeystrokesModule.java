package com.galvitra.modules;

import com.galvitra.compat.Canvas;
import com.galvitra.compat.PlatformCompat;
import com.galvitra.hud.BackgroundStyle;
import com.galvitra.hud.BooleanSetting;
import com.galvitra.hud.HudModule;

import net.minecraft.client.Minecraft;

import org.lwjgl.glfw.GLFW;

/**
 * HUD overlay showing WASD + Space + Mouse button key presses.
 * Shows W, A, S, D in a 3-row grid, a Space bar, and optional M4/M5 buttons.
 */
public class KeystrokesModule extends HudModule {

    private static final int KEY  = 14;  // each key square size (px)
    private static final int GAP  =  2;  // padding between keys
    private static final int PAD  =  2;  // panel internal padding

    /** Internal layout width: inner area = 3*KEY + 2*GAP */
    private static final int INNER_W  = 3 * KEY + 2 * GAP;  // 46
    /** Width for the half-width keys (LMB, RMB, M4, M5) */
    private static final int HALF_W   = (INNER_W - GAP) / 2; // 22
    /** Total module width */
    private static final int MOD_W    = PAD + INNER_W + PAD;  // 50
    /** Module height with mouse row (5 grid rows * KEY + 4 gaps + 2 pad) */
    private static final int MOD_H_5  = PAD + 3 * KEY + 2 * GAP + GAP + KEY + GAP + KEY + PAD; // 82
    /** Module height without M4/M5 row (3 gaps: 2 grid + 1 before mouse) */
    private static final int MOD_H_4  = PAD + 3 * KEY + 2 * GAP + GAP + KEY + PAD;              // 66

    private static final int BG_ON   = 0xCC_00_B8_7A;  // semi-transparent green
    private static final int BG_OFF  = 0x55_10_10_18;  // very dark, translucent
    private static final int BD_ON   = 0xFF_00_FF_77;  // border when pressed (green)
    private static final int BD_OFF  = 0x44_FF_FF_FF;  // border when idle
    private static final int TX_ON   = 0xFF_FF_FF_FF;  // white text when pressed
    private static final int TX_OFF  = 0xFF_AA_AA_AA;  // grey text when idle

    private final BooleanSetting showMouseExtra;

    public KeystrokesModule() {
        // The height starts at MOD_H_5, but renderHud resets it every frame from the M4/M5
        // setting.
        super("keystrokes", "Keystrokes",
              "Visual display of WASD, Space, LMB/RMB and mouse buttons 4/5",
              0.0f, 1.0f, 4, -112, MOD_W, MOD_H_5, BackgroundStyle.TRANSPARENT);

        this.showMouseExtra = registerSetting(
            new BooleanSetting("show_m4_m5", "Show M4/M5 Keys", true));
    }

    @Override
    public void renderHud(Canvas g) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        // ── Dynamic height based on M4/M5 setting ────────────────────────
        boolean showExtra = showMouseExtra.getValue();
        // The size must be set before fillBackground so the background matches the row count.
        // Turning M4/M5 off shrinks the height from 82 to 66.
        setSize(MOD_W, showExtra ? MOD_H_5 : MOD_H_4);
        fillBackground(g);

        // ── GLFW handle for extra buttons ────────────────────────────────
        long win = PlatformCompat.windowHandle(mc);
        // When the cursor is not grabbed, the four mouse keys are always shown idle. WASD and
        // Space are not gated this way.
        boolean grabbed = mc.mouseHandler.isMouseGrabbed();

        // ── Key states ───────────────────────────────────────────────────
        boolean wDown     = mc.options.keyUp.isDown();
        boolean aDown     = mc.options.keyLeft.isDown();
        boolean sDown     = mc.options.keyDown.isDown();
        boolean dDown     = mc.options.keyRight.isDown();
        boolean spaceDown = mc.options.keyJump.isDown();
        boolean lmbDown   = grabbed && mc.options.keyAttack.isDown();
        boolean rmbDown   = grabbed && mc.options.keyUse.isDown();
        // The fourth and fifth mouse buttons have no key mapping, so they are read straight from
        // the window.
        boolean m4Down    = grabbed && GLFW.glfwGetMouseButton(win, GLFW.GLFW_MOUSE_BUTTON_4) == GLFW.GLFW_PRESS;
        boolean m5Down    = grabbed && GLFW.glfwGetMouseButton(win, GLFW.GLFW_MOUSE_BUTTON_5) == GLFW.GLFW_PRESS;

        // ── Layout ───────────────────────────────────────────────────────
        int x = getX(), y = getY();
        int ix = x + PAD;
        int iy = y + PAD;
        // Rows and columns are placed on a 16 px pitch, so row n starts at iy + n * 16.
        int STEP = KEY + GAP; // 16 px

        // W (center), A / S / D (bottom row)
        drawKey(g, mc, ix + STEP,     iy,              KEY, KEY, "W",   wDown);
        drawKey(g, mc, ix,             iy + STEP,       KEY, KEY, "A",   aDown);
        drawKey(g, mc, ix + STEP,      iy + STEP,       KEY, KEY, "S",   sDown);
        drawKey(g, mc, ix + STEP * 2,  iy + STEP,       KEY, KEY, "D",   dDown);
        // Space bar (full width)
        drawKey(g, mc, ix,              iy + STEP * 2,  INNER_W, KEY,  "SPC", spaceDown);
        // Mouse LMB / RMB (half width each)
        drawKey(g, mc, ix,              iy + STEP * 3,  HALF_W,  KEY,  "LMB", lmbDown);
        // RMB starts at 22 + 2 = 24. Two 22 px keys and a 2 px gap fill the 46 px inner width
        // exactly.
        drawKey(g, mc, ix + HALF_W+GAP, iy + STEP * 3,  HALF_W,  KEY,  "RMB", rmbDown);
        // M4 / M5 (only when setting is on)
        if (showExtra) {
            drawKey(g, mc, ix,               iy + STEP * 4, HALF_W, KEY, "M4", m4Down);
            drawKey(g, mc, ix + HALF_W + GAP, iy + STEP * 4, HALF_W, KEY, "M5", m5Down);
        }
    }

    /**
     * The 1 px border is drawn inside the key bounds, over the outer pixels of the fill, so each
     * key stays within kw by kh.
     */
    private static void drawKey(Canvas g, Minecraft mc,
                                 int kx, int ky, int kw, int kh,
                                 String label, boolean on) {
        int bg   = on ? BG_ON  : BG_OFF;
        int brd  = on ? BD_ON  : BD_OFF;
        int txt  = on ? TX_ON  : TX_OFF;

        // Fill
        g.fill(kx, ky, kx + kw, ky + kh, bg);
        // 1-px border
        g.fill(kx,          ky,          kx + kw, ky + 1,  brd); // top
        g.fill(kx,          ky + kh - 1, kx + kw, ky + kh, brd); // bottom
        g.fill(kx,          ky,          kx + 1,  ky + kh,  brd); // left
        g.fill(kx + kw - 1, ky,          kx + kw, ky + kh, brd); // right

        // Label — centred within key using scale(0.65)
        float scale = 0.65f;
        int lw = (int)(mc.font.width(label) * scale);
        // 8 is the font line height, so the scaled label is (int) 5.2 = 5 px tall.
        int lh = (int)(8 * scale);
        // Centring is worked out in screen pixels. The text call below divides by the scale because
        // the scaled matrix multiplies the coordinates it is given.
        int lx = kx + (kw - lw) / 2;
        int ly = ky + (kh - lh) / 2;
        // Push and pop limit the 0.65 scale to this label, so later fills and keys stay at full
        // size.
        g.pushMatrix();
        g.scale(scale);
        g.text(mc.font, label, (int)(lx / scale), (int)(ly / scale), txt, false);
        g.popMatrix();
    }
}
