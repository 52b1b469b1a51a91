/*
 * Builds four alternative scene backdrops as child groups of one scene2d Group and shows one of
 * them at a time once setbackground runs. The constructor creates each group, fills it with a
 * full-screen backdrop image and then decoration images looked up by region name in app.res, and
 * adds the group to this one. setbackground hides every group, makes the chosen one visible and
 * writes its index into the static PrefManager.curRoom. All four groups are visible right after
 * construction, so setbackground must be called before the first draw for only one room to appear.
 */
package com.brimero.mychuevolution.game;

import com.brimero.mychuevolution.MainActivity;
import com.brimero.mychuevolution.actors.CustomImage;
import com.brimero.mychuevolution.managers.PrefManager;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * The rooms are built once here and switching only changes visibility, so every region for all
 * four rooms is looked up in the constructor.
 */
public class Backgrounds extends Group {

    private MainActivity app;

    /**
     * One child group per room; the order they are added decides draw order, so if several were
     * visible, later groups would draw above earlier ones.
     */
    private Group groupBgOne;
    private Group groupBgTwo;
    private Group groupBgThree;
    private Group groupBgFiveFour;

    /**
     * app.res must already be able to resolve every region name below, because the lookups happen
     * during construction.
     */
    public Backgrounds(final MainActivity app) {

        this.app = app;

        // BG1
        groupBgOne = new Group();
        addActor(groupBgOne);

        // The backdrop starts at (-2, -2) and is WIDTH + 2 by HEIGHT + 2, so it spans from -2 to
        // exactly WIDTH and HEIGHT and overlaps the left and bottom edges by two units. It is
        // added first so that every decoration added after it draws on top.
        groupBgOne.addActor(new CustomImage(-2, -2, MainActivity.WIDTH + 2, MainActivity.HEIGHT + 2, app.res.findRegion("room_one_bg")));

        // Decorations use the three-argument constructor with x and y in screen units; a negative
        // x such as -40 pushes part of the image past the left edge.
        groupBgOne.addActor(new CustomImage(280, 85, app.res.findRegion("stones_a")));
        groupBgOne.addActor(new CustomImage(550, 234, app.res.findRegion("stones_a")));
        groupBgOne.addActor(new CustomImage(325, 148, app.res.findRegion("flower_a")));
        groupBgOne.addActor(new CustomImage(124, 205, app.res.findRegion("grass_a")));
        groupBgOne.addActor(new CustomImage(9, 435, app.res.findRegion("grass_a")));
        groupBgOne.addActor(new CustomImage(182, 775, app.res.findRegion("grass_a")));
        groupBgOne.addActor(new CustomImage(442, 388, app.res.findRegion("grass_a")));
        groupBgOne.addActor(new CustomImage(367, 119, app.res.findRegion("grass_b")));
        groupBgOne.addActor(new CustomImage(82, 398, app.res.findRegion("grass_b")));
        groupBgOne.addActor(new CustomImage(162, 709, app.res.findRegion("grass_b")));
        groupBgOne.addActor(new CustomImage(291, 779, app.res.findRegion("grass_c")));
        groupBgOne.addActor(new CustomImage(150, 379, app.res.findRegion("grass_c")));
        groupBgOne.addActor(new CustomImage(140, 84, app.res.findRegion("grass_c")));
        groupBgOne.addActor(new CustomImage(198, 133, app.res.findRegion("grass_d")));
        groupBgOne.addActor(new CustomImage(131, 449, app.res.findRegion("grass_d")));
        groupBgOne.addActor(new CustomImage(457, 716, app.res.findRegion("grass_d")));
        groupBgOne.addActor(new CustomImage(-40, 322, app.res.findRegion("grass_d")));
        groupBgOne.addActor(new CustomImage(431, 287, app.res.findRegion("grass_d")));

        // Bushes, stones and flowers are added after the grass, so they draw above it wherever
        // they overlap.
        groupBgOne.addActor(new CustomImage(423, 74, app.res.findRegion("bush")));
        groupBgOne.addActor(new CustomImage(-100, 38, app.res.findRegion("bush")));
        groupBgOne.addActor(new CustomImage(-60, 738, app.res.findRegion("bush")));
        groupBgOne.addActor(new CustomImage(128, 738, app.res.findRegion("stones_a")));
        groupBgOne.addActor(new CustomImage(77, 725, app.res.findRegion("flower_a")));

        // BG2
        groupBgTwo = new Group();
        addActor(groupBgTwo);

        // Same layout as the first room: a slightly oversized backdrop first, then decorations in
        // back-to-front order.
        groupBgTwo.addActor(new CustomImage(-2, -2, MainActivity.WIDTH + 2, MainActivity.HEIGHT + 2, app.res.findRegion("room_three_bg")));

        groupBgTwo.addActor(new CustomImage(73, 432, app.res.findRegion("grass_e")));
        groupBgTwo.addActor(new CustomImage(519, 261, app.res.findRegion("grass_e")));
        groupBgTwo.addActor(new CustomImage(253, 124, app.res.findRegion("stones_c")));

        groupBgTwo.addActor(new CustomImage(130, 282, app.res.findRegion("stones_c")));
        groupBgTwo.addActor(new CustomImage(463, 324, app.res.findRegion("grass_b")));
        groupBgTwo.addActor(new CustomImage(295, 164, app.res.findRegion("grass_g")));
        groupBgTwo.addActor(new CustomImage(138, 687, app.res.findRegion("grass_g")));
        groupBgTwo.addActor(new CustomImage(142, 603, app.res.findRegion("grass_f")));
        groupBgTwo.addActor(new CustomImage(384, 221, app.res.findRegion("grass_f")));
        groupBgTwo.addActor(new CustomImage(352, 426, app.res.findRegion("grass_f")));

        groupBgTwo.addActor(new CustomImage(382, 56, app.res.findRegion("bush_b")));
        groupBgTwo.addActor(new CustomImage(-90, 659, app.res.findRegion("bush_b")));

        groupBgTwo.addActor(new CustomImage(108, 108, app.res.findRegion("stones_d")));
        // The trees are added last in this room, so they sit above any stone or grass image they
        // overlap.
        groupBgTwo.addActor(new CustomImage(0, 118, app.res.findRegion("tree_c")));
        groupBgTwo.addActor(new CustomImage(410, 647, app.res.findRegion("tree_d")));

        // BG3
        groupBgThree = new Group();
        addActor(groupBgThree);

        groupBgThree.addActor(new CustomImage(-2, -2, MainActivity.WIDTH + 2, MainActivity.HEIGHT + 2, app.res.findRegion("room_four_bg")));

        groupBgThree.addActor(new CustomImage(129, 272, app.res.findRegion("grass_h")));
        groupBgThree.addActor(new CustomImage(424, 204, app.res.findRegion("grass_h")));
        groupBgThree.addActor(new CustomImage(136, 560, app.res.findRegion("grass_i")));
        groupBgThree.addActor(new CustomImage(201, 309, app.res.findRegion("grass_i")));
        groupBgThree.addActor(new CustomImage(382, 635, app.res.findRegion("grass_j")));
        groupBgThree.addActor(new CustomImage(205, 183, app.res.findRegion("grass_j")));
        groupBgThree.addActor(new CustomImage(109, 366, app.res.findRegion("grass_j")));
        groupBgThree.addActor(new CustomImage(109, 366, app.res.findRegion("grass_j")));

        groupBgThree.addActor(new CustomImage(261, 71, app.res.findRegion("bush_c")));
        groupBgThree.addActor(new CustomImage(-80, 32, app.res.findRegion("bush_c")));

        groupBgThree.addActor(new CustomImage(457, 62, app.res.findRegion("tree_e")));
        groupBgThree.addActor(new CustomImage(-50, 201, app.res.findRegion("tree_e")));
        groupBgThree.addActor(new CustomImage(124, 174, app.res.findRegion("stones_e")));
        groupBgThree.addActor(new CustomImage(405, 447, app.res.findRegion("grass_k")));
        groupBgThree.addActor(new CustomImage(303, 732, app.res.findRegion("cloud_a")));

        // BG5 / 4
        groupBgFiveFour = new Group();
        addActor(groupBgFiveFour);

        groupBgFiveFour.addActor(new CustomImage(-2, -2, MainActivity.WIDTH + 2, MainActivity.HEIGHT + 2, app.res.findRegion("room_five_bg")));

        groupBgFiveFour.addActor(new CustomImage(340, 123, app.res.findRegion("cloud_a")));
        // Unlike the other decorations, cloud_b is given an explicit 600 by 182 size through the
        // five-argument constructor.
        groupBgFiveFour.addActor(new CustomImage(0, 84, 600, 182, app.res.findRegion("cloud_b")));
        groupBgFiveFour.addActor(new CustomImage(-80, 306, app.res.findRegion("cloud_a")));

    }

    /**
     * Hides all four rooms first, so only the chosen one is visible afterwards whatever was shown
     * before. Indices 1, 2 and 3 select the second, third and fourth groups; 0 and every other
     * value, for example -1 or 7, fall to default and show the first room.
     */
    public void setbackground(int background){
        groupBgOne.setVisible(false);
        groupBgTwo.setVisible(false);
        groupBgThree.setVisible(false);
        groupBgFiveFour.setVisible(false);

        switch (background){
            default:
                groupBgOne.setVisible(true);
                // curRoom is set from the room actually shown, so an out-of-range argument such as
                // 7 is recorded as 0, not 7.
                PrefManager.curRoom = 0;
                break;
            case 1:
                groupBgTwo.setVisible(true);
                PrefManager.curRoom = 1;
                break;
            case 2:
                groupBgThree.setVisible(true);
                PrefManager.curRoom = 2;
                break;
            case 3:
                groupBgFiveFour.setVisible(true);
                PrefManager.curRoom = 3;
                break;
        }
    }
}
