package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.HandGraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * Morph model whose arms carry serpent-head parts; the handles below are
 * looked up from the right and left arm part trees.
 */
public class HebiHebiOrochiHeavyModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {
    /**
     * Java runs these initializers after super(part) returns, so f_102811_ and f_102812_ must
     * already be filled by the parent constructor. Each handle is resolved once here and kept for
     * the life of the model.
     */
    private final ModelPart rAFore = this.f_102811_.m_171324_("rAFore");
    /**
     * Lookups below take an earlier field as their parent. They rely on textual order: moving a
     * child's line above its parent's is a compile error for an illegal forward reference.
     */
    private final ModelPart rAC0 = rAFore.m_171324_("rAC0");
    private final ModelPart rAC1 = rAFore.m_171324_("rAC1");
    private final ModelPart rAC2 = rAFore.m_171324_("rAC2");
    /**
     * The hand, like the fore part, hangs straight off the arm rather than under rAFore, so posing
     * rAFore does not carry the fingers along.
     */
    private final ModelPart rAHand = this.f_102811_.m_171324_("rAHand");
    private final ModelPart rAF0 = rAHand.m_171324_("rAF0");
    /**
     * Each finger has a "c" child one level below it. Turning the finger also carries its "c"
     * segment.
     */
    private final ModelPart rAF0c = rAF0.m_171324_("rAF0c");
    private final ModelPart rAF1 = rAHand.m_171324_("rAF1");
    private final ModelPart rAF1c = rAF1.m_171324_("rAF1c");
    private final ModelPart rAF2 = rAHand.m_171324_("rAF2");
    private final ModelPart rAF2c = rAF2.m_171324_("rAF2c");
    private final ModelPart rAF3 = rAHand.m_171324_("rAF3");
    private final ModelPart rAF3c = rAF3.m_171324_("rAF3c");
    private final ModelPart rATh = rAHand.m_171324_("rATh");
    private final ModelPart rAThc = rATh.m_171324_("rAThc");

    /**
     * The neck is a nested chain: each segment sits under the previous one, ending in the head. A
     * rotation on an early segment therefore propagates to every later segment and to the whole
     * head.
     */
    private final ModelPart rAFpN = this.f_102811_.m_171324_("rAFpN");
    private final ModelPart rAFpNs0 = rAFpN.m_171324_("rAFpNs0");
    private final ModelPart rAFpNs0c = rAFpNs0.m_171324_("rAFpNs0c");
    private final ModelPart rAFpNs1 = rAFpNs0.m_171324_("rAFpNs1");
    private final ModelPart rAFpNs1c = rAFpNs1.m_171324_("rAFpNs1c");
    private final ModelPart rAFpNs2 = rAFpNs1.m_171324_("rAFpNs2");
    private final ModelPart rAFpNs2c = rAFpNs2.m_171324_("rAFpNs2c");
    private final ModelPart rAFpNs3 = rAFpNs2.m_171324_("rAFpNs3");
    private final ModelPart rAFpNs3c = rAFpNs3.m_171324_("rAFpNs3c");
    private final ModelPart rAFpHead = rAFpNs3.m_171324_("rAFpHead");
    /**
     * The tongue and barbs hang under the jaw, so opening the jaw moves them with it. The brows,
     * horns, ears and crests sit directly under the head instead.
     */
    private final ModelPart rAFpHJaw = rAFpHead.m_171324_("rAFpHJaw");
    private final ModelPart rAFpHTongue = rAFpHJaw.m_171324_("rAFpHTongue");
    private final ModelPart rAFpHTongue2 = rAFpHTongue.m_171324_("rAFpHTongue2");
    private final ModelPart rAFpHBarbR = rAFpHJaw.m_171324_("rAFpHBarbR");
    private final ModelPart rAFpHBarbL = rAFpHJaw.m_171324_("rAFpHBarbL");
    private final ModelPart rAFpHBrowR = rAFpHead.m_171324_("rAFpHBrowR");
    private final ModelPart rAFpHBrowL = rAFpHead.m_171324_("rAFpHBrowL");
    private final ModelPart rAFpHHornR = rAFpHead.m_171324_("rAFpHHornR");
    private final ModelPart rAFpHHornR2 = rAFpHHornR.m_171324_("rAFpHHornR2");
    private final ModelPart rAFpHEarR = rAFpHead.m_171324_("rAFpHEarR");
    private final ModelPart rAFpHHornL = rAFpHead.m_171324_("rAFpHHornL");
    private final ModelPart rAFpHHornL2 = rAFpHHornL.m_171324_("rAFpHHornL2");
    private final ModelPart rAFpHEarL = rAFpHead.m_171324_("rAFpHEarL");
    private final ModelPart rAFpHCrest0 = rAFpHead.m_171324_("rAFpHCrest0");
    private final ModelPart rAFpHCrest1 = rAFpHead.m_171324_("rAFpHCrest1");

    /**
     * The left side has an extra lAUpper handle that the right side does not. The two arm trees
     * are otherwise mirrored name for name with the "l" prefix.
     */
    private final ModelPart lAUpper = this.f_102812_.m_171324_("lAUpper");
    private final ModelPart lAFore = this.f_102812_.m_171324_("lAFore");
    private final ModelPart lAC0 = lAFore.m_171324_("lAC0");
    private final ModelPart lAC1 = lAFore.m_171324_("lAC1");
    private final ModelPart lAC2 = lAFore.m_171324_("lAC2");
    private final ModelPart lAHand = this.f_102812_.m_171324_("lAHand");
    private final ModelPart lAF0 = lAHand.m_171324_("lAF0");
    private final ModelPart lAF0c = lAF0.m_171324_("lAF0c");
    private final ModelPart lAF1 = lAHand.m_171324_("lAF1");
    private final ModelPart lAF1c = lAF1.m_171324_("lAF1c");
    private final ModelPart lAF2 = lAHand.m_171324_("lAF2");
    private final ModelPart lAF2c = lAF2.m_171324_("lAF2c");
    private final ModelPart lAF3 = lAHand.m_171324_("lAF3");
    private final ModelPart lAF3c = lAF3.m_171324_("lAF3c");
    private final ModelPart lATh = lAHand.m_171324_("lATh");
    private final ModelPart lAThc = lATh.m_171324_("lAThc");

    private final ModelPart lAFpN = this.f_102812_.m_171324_("lAFpN");
    private final ModelPart lAFpNs0 = lAFpN.m_171324_("lAFpNs0");
    private final ModelPart lAFpNs0c = lAFpNs0.m_171324_("lAFpNs0c");
    private final ModelPart lAFpNs1 = lAFpNs0.m_171324_("lAFpNs1");
    private final ModelPart lAFpNs1c = lAFpNs1.m_171324_("lAFpNs1c");
    private final ModelPart lAFpNs2 = lAFpNs1.m_171324_("lAFpNs2");
    private final ModelPart lAFpNs2c = lAFpNs2.m_171324_("lAFpNs2c");
    private final ModelPart lAFpNs3 = lAFpNs2.m_171324_("lAFpNs3");
    private final ModelPart lAFpNs3c = lAFpNs3.m_171324_("lAFpNs3c");
    private final ModelPart lAFpHead = lAFpNs3.m_171324_("lAFpHead");
    private final ModelPart lAFpHJaw = lAFpHead.m_171324_("lAFpHJaw");
    private final ModelPart lAFpHTongue = lAFpHJaw.m_171324_("lAFpHTongue");
    private final ModelPart lAFpHTongue2 = lAFpHTongue.m_171324_("lAFpHTongue2");
    private final ModelPart lAFpHBarbR = lAFpHJaw.m_171324_("lAFpHBarbR");
    private final ModelPart lAFpHBarbL = lAFpHJaw.m_171324_("lAFpHBarbL");
    private final ModelPart lAFpHBrowR = lAFpHead.m_171324_("lAFpHBrowR");
    private final ModelPart lAFpHBrowL = lAFpHead.m_171324_("lAFpHBrowL");
    private final ModelPart lAFpHHornR = lAFpHead.m_171324_("lAFpHHornR");
    private final ModelPart lAFpHHornR2 = lAFpHHornR.m_171324_("lAFpHHornR2");
    private final ModelPart lAFpHEarR = lAFpHead.m_171324_("lAFpHEarR");
    private final ModelPart lAFpHHornL = lAFpHead.m_171324_("lAFpHHornL");
    private final ModelPart lAFpHHornL2 = lAFpHHornL.m_171324_("lAFpHHornL2");
    private final ModelPart lAFpHEarL = lAFpHead.m_171324_("lAFpHEarL");
    private final ModelPart lAFpHCrest0 = lAFpHead.m_171324_("lAFpHCrest0");
    private final ModelPart lAFpHCrest1 = lAFpHead.m_171324_("lAFpHCrest1");

    /**
     * The part passed in must contain every name looked up above under the stated parents.
     */
    public HebiHebiOrochiHeavyModel(ModelPart part) {
        super(part);
    }

}
