/*
 * Builds and animates a centaur-like kirin morph: a humanoid head and torso carrying a horn, ears
 * and mane, set on a horse body with four two-segment legs and a four-segment tail.
 * createBodyLayer defines the mesh under the humanoid part names, and the constructor looks the
 * extra parts up from that tree. On each frame the animation resets pivots, applies the humanoid
 * pose, runs KirinPose, and then sets its own leg, body and tail motion, in that order. The public
 * ability fields are progress values handed to KirinPose; here they become smooth 0-to-1 envelopes
 * that blend trot, gallop, flight, kick and lift poses.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.inomissing.client.KirinPose;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * Only the head, body and right_leg trees are drawn; the arms and left_leg hold no cubes and are
 * never rendered.
 */
public class KirinCentaurModel<T extends LivingEntity> extends HumanoidMorphModel<T> {
                public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "ryu_ryu_kirin_heavy"), "main");
                public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/ryu_ryu_kirin_heavy.png");

                /**
                 * C_RAISE is the rest pivot height of the horse body and also the depth of the
                 * hooves below that pivot: leg top at -2, plus 7 to the knee, plus the 7-tall
                 * cannon, gives 12. The pivot maths relies on this to keep hooves on the ground.
                 */
                public static final float C_RAISE = 12.0f;
                public static final float C_FWD = 7.0f;

                /**
                 * These are passed to KirinPose.pose right after KirinPose.read on every frame,
                 * and the envelope curves below are laid out for values from 0 to 1.
                 */
                public float logOutouto = 0f;
                public float sleepRings = 0f;
                public float nightmareHoles = 0f;
                public float outoutoPut = 0f;
                public float mineika = 0f;
                public float dreamFeast = 0f;
                public float muleKick = 0f;
                public float strengthGrab = 0f;
                public float strengthLift = 0f;
                public float flying = 0f;

                // extra parts hung on the humanoid bones
                private final ModelPart cHorn;
                private final ModelPart cEarL, cEarR;
                private final ModelPart cMane;
                private final ModelPart cChestTuft;
                /**
                 * Knees and hocks are children of their legs, so they inherit the leg swing and
                 * add their own bend on top of it.
                 */
                private final ModelPart cLegFL, cKneeL, cLegFR, cKneeR;
                private final ModelPart cLegHL, cHockL, cLegHR, cHockR;
                /**
                 * Each tail segment hangs on the one before, so pitch and yaw compound down the
                 * chain.
                 */
                private final ModelPart cTail0, cTail1, cTail2, cTail3;

                /**
                 * Each part is fetched from the parent it was defined under, so names and nesting
                 * here must match createBodyLayer, and a child can only be fetched after its
                 * parent. The cHorn and ear lookups show the first container is the head, cMane's
                 * shows the second is the body, and the rest come from the right_leg part that
                 * holds the horse body.
                 */
                public KirinCentaurModel(ModelPart root) {
                    super(root);
                    this.cHorn = this.f_102808_.m_171324_("cHorn");
                    this.cEarL = this.f_102808_.m_171324_("cEarL");
                    this.cEarR = this.f_102808_.m_171324_("cEarR");
                    this.cMane = this.f_102810_.m_171324_("cMane");
                    this.cChestTuft = this.f_102813_.m_171324_("cChestTuft");
                    this.cLegFL = this.f_102813_.m_171324_("cLegFL");
                    this.cKneeL = cLegFL.m_171324_("cKneeL");
                    this.cLegFR = this.f_102813_.m_171324_("cLegFR");
                    this.cKneeR = cLegFR.m_171324_("cKneeR");
                    this.cLegHL = this.f_102813_.m_171324_("cLegHL");
                    this.cHockL = cLegHL.m_171324_("cHockL");
                    this.cLegHR = this.f_102813_.m_171324_("cLegHR");
                    this.cHockR = cLegHR.m_171324_("cHockR");
                    this.cTail0 = this.f_102813_.m_171324_("cTail0");
                    this.cTail1 = cTail0.m_171324_("cTail1");
                    this.cTail2 = cTail1.m_171324_("cTail2");
                    this.cTail3 = cTail2.m_171324_("cTail3");
                }

                public static LayerDefinition createBodyLayer() {
                    // Starts from the humanoid mesh with no cube inflation; adding head, body,
                    // arms and legs again under the same names replaces the default parts.
                    MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0f);
                    PartDefinition root = mesh.m_171576_();

                    // The head has no cubes of its own, so only the horn and ears are drawn there.
                    PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0f, 0f, 0f));
                    head.m_171599_("cHorn", CubeListBuilder.m_171558_().m_171514_(28, 56).m_171488_(-1f, -3f, -1f, 2f, 3f, 2f, new CubeDeformation(0f)).m_171514_(52, 56).m_171488_(-0.5f, -5f, -0.5f, 1f, 2f, 1f, new CubeDeformation(0f)), PartPose.m_171423_(0f, -8f, -3f, -0.6981f, 0f, 0f));
                    head.m_171599_("cEarL", CubeListBuilder.m_171558_().m_171514_(36, 56).m_171488_(0f, -2f, -1f, 3f, 2f, 1f, new CubeDeformation(0f)), PartPose.m_171423_(4f, -6f, 0f, 0f, 0f, -0.4363f));
                    head.m_171599_("cEarR", CubeListBuilder.m_171558_().m_171514_(44, 56).m_171488_(-3f, -2f, -1f, 3f, 2f, 1f, new CubeDeformation(0f)), PartPose.m_171423_(-4f, -6f, 0f, 0f, -0f, 0.4363f));

                    PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(66, 0).m_171488_(-4f, 0f, -2f, 8f, 12f, 4f, new CubeDeformation(0f)), PartPose.m_171419_(0f, 0f, 0f));
                    body.m_171599_("cMane", CubeListBuilder.m_171558_().m_171514_(68, 34).m_171488_(-2f, 0f, 0f, 4f, 10f, 2f, new CubeDeformation(0f)), PartPose.m_171419_(0f, 0f, 2f));

                    // Both arms are kept as empty parts so the humanoid animation still finds
                    // them, but they draw nothing.
                    root.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5f, 2f, 0f));
                    root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5f, 2f, 0f));

                    // horse body; carries all four legs and the tail
                    PartDefinition forehand = root.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-5f, -12f, -11f, 10f, 11f, 23f, new CubeDeformation(0f)), PartPose.m_171419_(0f, 12f, 0f));
                    // The tuft sits at z -11, flush with the front face of the 23-deep barrel,
                    // which spans z -11 to 12.
                    forehand.m_171599_("cChestTuft", CubeListBuilder.m_171558_().m_171514_(102, 34).m_171488_(-4f, -2f, -2f, 8f, 7f, 2f, new CubeDeformation(0f)).m_171514_(16, 56).m_171488_(-2f, 4f, -3f, 4f, 4f, 2f, new CubeDeformation(0f)), PartPose.m_171419_(0f, -9f, -11f));

                    // Front legs attach at z -8 and hind legs at z 9; the animation uses these
                    // same depths as the hinge points when it pitches the body.
                    PartDefinition fL = forehand.m_171599_("cLegFL", CubeListBuilder.m_171558_().m_171514_(36, 34).m_171488_(-2f, -1f, -2f, 4f, 8f, 4f, new CubeDeformation(0f)), PartPose.m_171419_(2.5f, -2f, -8f));
                    fL.m_171599_("cKneeL", CubeListBuilder.m_171558_().m_171514_(16, 48).m_171488_(-1.5f, 0f, -1.5f, 3f, 5f, 3f, new CubeDeformation(0f)).m_171514_(78, 48).m_171488_(-2f, 5f, -2.5f, 4f, 2f, 4f, new CubeDeformation(0f)), PartPose.m_171419_(0f, 7f, 0f));

                    PartDefinition fR = forehand.m_171599_("cLegFR", CubeListBuilder.m_171558_().m_171514_(52, 34).m_171488_(-2f, -1f, -2f, 4f, 8f, 4f, new CubeDeformation(0f)), PartPose.m_171419_(-2.5f, -2f, -8f));
                    fR.m_171599_("cKneeR", CubeListBuilder.m_171558_().m_171514_(28, 48).m_171488_(-1.5f, 0f, -1.5f, 3f, 5f, 3f, new CubeDeformation(0f)).m_171514_(94, 48).m_171488_(-2f, 5f, -2.5f, 4f, 2f, 4f, new CubeDeformation(0f)), PartPose.m_171419_(-0f, 7f, 0f));

                    PartDefinition hL = forehand.m_171599_("cLegHL", CubeListBuilder.m_171558_().m_171514_(0, 34).m_171488_(-2f, -2f, -2.5f, 4f, 9f, 5f, new CubeDeformation(0f)), PartPose.m_171419_(2.5f, -2f, 9f));
                    hL.m_171599_("cHockL", CubeListBuilder.m_171558_().m_171514_(40, 48).m_171488_(-1.5f, 0f, -1.5f, 3f, 5f, 3f, new CubeDeformation(0f)).m_171514_(110, 48).m_171488_(-2f, 5f, -2.5f, 4f, 2f, 4f, new CubeDeformation(0f)), PartPose.m_171419_(0f, 7f, 0f));

                    PartDefinition hR = forehand.m_171599_("cLegHR", CubeListBuilder.m_171558_().m_171514_(18, 34).m_171488_(-2f, -2f, -2.5f, 4f, 9f, 5f, new CubeDeformation(0f)), PartPose.m_171419_(-2.5f, -2f, 9f));
                    hR.m_171599_("cHockR", CubeListBuilder.m_171558_().m_171514_(52, 48).m_171488_(-1.5f, 0f, -1.5f, 3f, 5f, 3f, new CubeDeformation(0f)).m_171514_(0, 56).m_171488_(-2f, 5f, -2.5f, 4f, 2f, 4f, new CubeDeformation(0f)), PartPose.m_171419_(-0f, 7f, 0f));

                    // The rest pitches curve the tail up by 0.26 and 0.44 rad, then back down by
                    // 0.70 and 0.61; the animation adds to these values.
                    PartDefinition t0 = forehand.m_171599_("cTail0", CubeListBuilder.m_171558_().m_171514_(64, 48).m_171488_(-1.5f, -1.5f, 0f, 3f, 3f, 4f, new CubeDeformation(0f)), PartPose.m_171423_(0f, -10f, 12f, 0.2618f, 0f, 0f));
                    PartDefinition t1 = t0.m_171599_("cTail1", CubeListBuilder.m_171558_().m_171514_(90, 0).m_171488_(-3f, -3f, 0f, 6f, 6f, 8f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 0f, 3f, 0.4363f, 0f, 0f));
                    PartDefinition t2 = t1.m_171599_("cTail2", CubeListBuilder.m_171558_().m_171514_(80, 34).m_171488_(-2.5f, -2.5f, 0f, 5f, 5f, 6f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 0f, 7f, -0.6981f, 0f, 0f));
                    t2.m_171599_("cTail3", CubeListBuilder.m_171558_().m_171514_(0, 48).m_171488_(-1.5f, -1.5f, 0f, 3f, 3f, 5f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 0f, 5f, -0.6109f, 0f, 0f));

                    // empty left_leg; the horse body hangs on right_leg
                    root.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9f, 12f, 0f));

                    // The UV offsets above assume a 128 by 64 texture.
                    return LayerDefinition.m_171565_(mesh, 128, 64);
                }

                @Override
                public void m_6973_(T ent, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
                    // Everything below runs after the reset, the humanoid pose and KirinPose, so
                    // it overrides what those steps set on right_leg, the legs, knees, hocks,
                    // chest tuft and tail yaw.
                    RendererHelper.resetModelToDefaultPivots(this);
                    super.m_6973_(ent, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
                    KirinPose.read(this, ent);
                    KirinPose.pose(this, logOutouto, sleepRings, nightmareHoles, outoutoPut, mineika, dreamFeast, muleKick, strengthGrab, strengthLift, flying);

                    float amp = Mth.m_14036_(limbSwingAmount, 0f, 1f);
                    float sprint = ent.m_20142_() ? 1f : 0f;

                    // per-ability animation envelopes
                    float metoMeto = bump(logOutouto, 0.00f, 0.20f, 0.80f, 1.00f) * (2f * smoothStep(logOutouto, 0.12f, 0.88f) - 1f);
                    float stomp = bump(sleepRings, 0.00f, 0.28f, 0.32f, 0.417f) + bump(sleepRings, 0.32f, 0.417f, 0.70f, 1.00f);
                    // hindKick is full from 0.35 to 0.42, then fades over 0.42 to 0.50 while
                    // frontKick rises over the same span. This hands the pose from one kick to the
                    // other, and frontKick holds until 0.65 before falling by 1.0.
                    float hindKick = bump(nightmareHoles, 0.00f, 0.35f, 0.42f, 0.50f);
                    float frontKick = bump(nightmareHoles, 0.42f, 0.50f, 0.65f, 1.00f);
                    float nod = bump(outoutoPut, 0.00f, 0.40f, 0.52f, 0.583f) + bump(outoutoPut, 0.52f, 0.583f, 0.80f, 1.00f);
                    float bushukan = bump(mineika, 0.15f, 0.417f, 0.78f, 1.00f);
                    float rolling = bump(dreamFeast, 0.00f, 0.4f, 0.5625f, 0.68f) + bump(dreamFeast, 0.5625f, 0.70f, 0.86f, 0.98f);
                    // The windup and strike use the same handoff over 0.38 to 0.50.
                    float muleWindup = bump(muleKick, 0.00f, 0.30f, 0.38f, 0.50f);
                    float muleStrike = bump(muleKick, 0.38f, 0.50f, 0.62f, 1.00f);
                    // Example: with grab 1 and lift 0.89, smoothStep gives 0.5, so liftGrab is
                    // 0.5. liftProgress reaches 0.5 at lift 0.357 and is full from 0.714.
                    float liftGrab = Mth.m_14036_(strengthGrab, 0f, 1f) * (1f - smoothStep(strengthLift, 0.78f, 1.00f));
                    float liftProgress = Mth.m_14036_(strengthLift / 0.714f, 0f, 1f);
                    float fly = Mth.m_14036_(flying, 0f, 1f);
                    // Example: a full windup pitches the body 0.3 rad and a full strike 0.4 rad.
                    // leanPitch is -0.22 at a full hindKick and -0.26 with full grab and full lift
                    // progress.
                    float kickPitch = 0.3f * muleWindup + 0.4f * muleStrike + 0.04f * frontKick;
                    float leanPitch = -0.22f * hindKick - 0.26f * liftGrab * liftProgress;

                    // body bounce (only outside the set-piece morphs so we don't fight them)
                    float busy = Math.max(Math.max(hindKick + frontKick, muleWindup + muleStrike), liftGrab);
                    // bob drops to 0 when fully flying or when any kick or lift is at full
                    // strength, which stops the trot and gallop cycles.
                    busy = Mth.m_14036_(busy, 0f, 1f);
                    float bob = (1f - fly) * (1f - busy);
                    // sprint is either 0 or 1, so only one of trot and gallop is ever non-zero.
                    // The gallop cycle runs at 0.42 per unit of limbSwing against 0.6662 for the
                    // trot.
                    float trot = (1f - sprint) * amp * bob;
                    float gallop = sprint * amp * bob;
                    float phase = limbSwing * 0.6662f;
                    float gallopPhase = limbSwing * 0.42f;

                    // pivot the horse body for the kick and lean poses
                    this.f_102813_.f_104200_ = 0f;
                    this.f_102813_.f_104204_ = 0f;
                    this.f_102813_.f_104205_ = 0f;
                    // The y and z terms move the pivot so that pitching turns the body about a
                    // hoof point rather than its own pivot. kickPitch keeps the point 12 below and
                    // 8 forward fixed (the front hooves), and leanPitch keeps the point 12 below
                    // and 9 back fixed (the hind hooves). At rest both are 0, giving y = 12 + 0 +
                    // 0 = 12 and z = -8 + 8 + 0 = 0, the pivot set in createBodyLayer.
                    this.f_102813_.f_104201_ = C_RAISE + (C_RAISE - C_RAISE * Mth.m_14089_(kickPitch) - 8f * Mth.m_14031_(kickPitch))
                                                       + (C_RAISE - C_RAISE * Mth.m_14089_(leanPitch) + 9f * Mth.m_14031_(leanPitch));
                    this.f_102813_.f_104202_ = -8f - C_RAISE * Mth.m_14031_(kickPitch) + 8f * Mth.m_14089_(kickPitch)
                                                      + (9f - C_RAISE * Mth.m_14031_(leanPitch) - 9f * Mth.m_14089_(leanPitch));
                    this.f_102813_.f_104203_ = kickPitch + leanPitch;

                    // This slow 0.08 rad wave is added with opposite signs to each side, so paired
                    // legs drift apart while flying.
                    float secondarySway = Mth.m_14031_(ageInTicks * 0.150f) * 0.08f;
                    // front pair (alternate on amp, lift on gallop, front kicks)
                    float fRCurl = Mth.m_14089_(phase) * 0.55f * trot + Mth.m_14089_(gallopPhase) * 0.95f * gallop
                            + fly * (-1.10f + secondarySway) - 1.20f * hindKick + 0.12f * frontKick - 0.50f * liftGrab * liftProgress;
                    float fLCurl = -Mth.m_14089_(phase) * 0.55f * trot + Mth.m_14089_(gallopPhase + 0.7f) * 0.95f * gallop
                            + fly * (-1.10f - secondarySway) - 0.35f * hindKick - 0.50f * liftGrab * liftProgress;
                    // hind pair (walk/gallop cycle, mule kick)
                    float hRCurl = -Mth.m_14089_(phase) * 0.50f * trot + Mth.m_14089_(gallopPhase + 1.9f) * 0.80f * gallop
                            + fly * (-0.85f - secondarySway) - 0.75f * muleWindup + 1.15f * muleStrike;
                    float hLCurl = Mth.m_14089_(phase) * 0.50f * trot + Mth.m_14089_(gallopPhase + 2.6f) * 0.80f * gallop
                            + fly * (-0.85f + secondarySway) - 0.75f * muleWindup + 1.15f * muleStrike;

                    this.cLegFR.f_104203_ = fRCurl;
                    this.cLegFL.f_104203_ = fLCurl;
                    this.cLegHR.f_104203_ = hRCurl;
                    this.cLegHL.f_104203_ = hLCurl;
                    // knees/hocks counter-curl: stay planted when the shoulder/thigh lifts, tuck when it drives forward
                    this.cKneeR.f_104203_ = Mth.m_14036_(-fRCurl, 0f, 1.4f) * 1.10f + 1.30f * fly;
                    this.cKneeL.f_104203_ = Mth.m_14036_(-fLCurl, 0f, 1.4f) * 1.10f + 1.30f * fly;
                    // Example: hRCurl 0.5 gives -0.3, and -0.5 gives 0.12 + 0.4 = 0.52. The (1 -
                    // muleStrike) factor straightens the hock during the strike, leaving only the
                    // windup and flight terms.
                    this.cHockR.f_104203_ = (Mth.m_14036_(hRCurl, -0.2f, 1.2f) * -0.6f + Mth.m_14036_(-hRCurl, 0f, 1f) * 0.8f) * (1f - muleStrike)
                            + 1.40f * fly + 0.90f * muleWindup;
                    this.cHockL.f_104203_ = (Mth.m_14036_(hLCurl, -0.2f, 1.2f) * -0.6f + Mth.m_14036_(-hLCurl, 0f, 1f) * 0.8f) * (1f - muleStrike)
                            + 1.40f * fly + 0.90f * muleWindup;

                    // tail: idle sway + trot swing + curl per ability
                    float sway = Mth.m_14031_(ageInTicks * 0.08f) * 0.18f + Mth.m_14089_(phase) * 0.14f * trot;
                    this.cTail0.f_104204_ = sway;
                    this.cTail1.f_104204_ = sway * 0.8f;
                    this.cTail2.f_104204_ = sway * 0.6f;
                    // += builds on the pitch these segments already hold from the earlier steps
                    // instead of replacing it.
                    this.cTail0.f_104203_ += 0.50f * gallop + 0.35f * fly + 0.50f * muleStrike + 0.30f * bushukan + 0.25f * hindKick;
                    this.cTail2.f_104203_ += Mth.m_14031_(ageInTicks * 0.07f - 1f) * 0.06f + 0.20f * gallop;
                    // Set outright, so the tuft returns to 0 when neither galloping nor flying.
                    this.cChestTuft.f_104203_ = -0.12f * gallop - 0.10f * fly;
                }
                /**
                 * Clamps x's position between a and b to 0..1, then applies 3t² - 2t³. Example: x
                 * = 0.25 with a = 0, b = 1 gives 0.15625. a and b must differ.
                 */
                private static float smoothStep(float x, float a, float b) {
                    float t = Mth.m_14036_((x - a) / (b - a), 0f, 1f);
                    return t * t * (3f - 2f * t);
                }

                /**
                 * Rises from 0 to 1 over in0..in1, stays at 1 until out0, then falls to 0 by out1.
                 * If the fall starts before the rise ends, the peak stays below 1. Example:
                 * hindKick at 0.46 gives 1 × (1 - 0.5) = 0.5.
                 */
                private static float bump(float x, float in0, float in1, float out0, float out1) {
                    return smoothStep(x, in0, in1) * (1f - smoothStep(x, out0, out1));
                }

                /**
                 * Draws each of the three trees with all their children, so horn, ears, mane, legs
                 * and tail come along with their parents.
                 */
                @Override
                public void m_7695_(PoseStack stack, VertexConsumer vc, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
                    this.f_102808_.m_104306_(stack, vc, packedLight, packedOverlay, red, green, blue, alpha);
                    this.f_102810_.m_104306_(stack, vc, packedLight, packedOverlay, red, green, blue, alpha);
                    this.f_102813_.m_104306_(stack, vc, packedLight, packedOverlay, red, green, blue, alpha);
                }

                /**
                 * Returns false and draws nothing for either arm; the model has no arm cubes.
                 */
                public boolean renderFirstPersonArm(PoseStack stack, VertexConsumer vc, int light, int overlay, float r, float g, float b, float a, HumanoidArm arm, boolean sleeve) { return false; }
}
