/*
 * Builds a blocky humanoid doll whose body, head, arms and legs are drawn as boxes that wear the
 * textures of block states chosen per entity, not the cubes defined in the layer. m_6839_ must run
 * before m_7695_: it resolves the entity's NingyoBlocks source into puppet, reads how far the doll
 * is assembled, and poses the joints for walking and for a punch. m_7695_ then walks the joint
 * tree and, through pieces, box and face, emits one textured quad per 16 px tile of every piece
 * face. When the doll is partly apart, each piece flies off on its own path, spins and shrinks
 * around its centre.
 */
package com.garrezo.inomissing.models.entities;

import com.garrezo.inomissing.client.JakeNingyoLook;
import com.garrezo.inomissing.entities.NingyoBlocks;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.HeadedModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;

/** A blocky doll whose pieces are drawn with the block looks supplied by {@link #puppet};
 * the pieces scatter and shrink while the doll is not fully together. */
public class JakeNingyoModel<T extends LivingEntity> extends HierarchicalModel<T> implements ArmedModel, HeadedModel
{
  public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "jake_ningyo"), "main");

  /** A piece: a position (px), a size (px), and the index of the block look it shows. */
  private record Piece(float x, float y, float z, int w, int h, int d, int block) {}

  /**
   * Coordinates are model pixels relative to each list's joint, with more negative y meaning
   * higher: the body spans y -20..0, the head sits at y -32..-22 above it, and leg pieces start at
   * the hip pivot at y 0.
   */
  private static final List<Piece> BODY = List.of(new Piece(-12, -20, -7, 24, 20, 14, 0));
  private static final List<Piece> NECK = List.of(new Piece(-4, -22, -4, 8, 2, 8, 0), new Piece(-5, -32, -5, 10, 10, 10, 1));
  /**
   * Upper arm, forearm and fist, from the shoulder pivot downward, using block looks 2, 1 and 3.
   */
  private static final List<Piece> ARM = List.of(new Piece(-4, -3, -6, 8, 10, 12, 2), new Piece(-3.5f, 7, -4, 7, 12, 8, 1), new Piece(-6, 18, -6, 12, 11, 12, 3));
  private static final List<Piece> LEG = List.of(new Piece(-5, 0, -5, 10, 11, 10, 1), new Piece(-6, 11, -5, 12, 5, 13, 4));

  /** How far the pieces scatter sideways and how high they rise when apart (px). */
  private static final float FAR = 70f, HIGH = 24f;

  private final ModelPart root;
  /**
   * Head and both arms are children of body, so they inherit its punch twist; the shanks hang from
   * root and do not.
   */
  private final ModelPart body;
  private final ModelPart head;
  private final ModelPart rightArm;
  private final ModelPart leftArm;
  private final ModelPart rightShank;
  private final ModelPart leftShank;
  /**
   * Reseeded before each face lookup in box, so the same quads, and thus the same sprite, are
   * chosen every frame.
   */
  private final RandomSource random = RandomSource.m_216327_();

  /**
   * Set by of() on every setup or arm render; box reads it for the biome tint lookup.
   */
  private LivingEntity drawnOn;
  private @Nullable NingyoBlocks puppet;
  /**
   * 1 when fully assembled; m_7695_ uses 1 - together as the scatter amount.
   */
  private float together;

  public JakeNingyoModel(ModelPart root) {
    this.root = root;
    this.body = root.m_171324_("body");
    this.head = body.m_171324_("head");
    this.rightArm = body.m_171324_("right_arm");
    this.leftArm = body.m_171324_("left_arm");
    this.rightShank = root.m_171324_("right_shank");
    this.leftShank = root.m_171324_("left_shank");
  }

  /**
   * Only the pivots of these parts matter to m_7695_, which draws the piece lists instead of these
   * cubes.
   */
  public static LayerDefinition createBodyLayer() {
    MeshDefinition mesh = new MeshDefinition();
    PartDefinition root = mesh.m_171576_();
    PartDefinition body = root.m_171599_("body",
        CubeListBuilder.m_171558_().m_171481_(-12, -20, -7, 24, 15, 14),
        PartPose.m_171419_(0, 8, 0));
    body.m_171599_("head",
        CubeListBuilder.m_171558_().m_171481_(-5, -32, -5, 10, 10, 10),
        PartPose.f_171404_);
    body.m_171599_("right_arm",
        CubeListBuilder.m_171558_().m_171481_(-4, -3, -6, 8, 13, 12),
        PartPose.m_171419_(-16, -19, 0));
    body.m_171599_("left_arm",
        CubeListBuilder.m_171558_().m_171481_(-4, -3, -6, 8, 13, 12),
        PartPose.m_171419_(16, -19, 0));
    // Empty hip joints 6 px either side of centre; the LEG pieces are drawn from them.
    root.m_171599_("right_shank", CubeListBuilder.m_171558_(), PartPose.m_171419_(-6, 8, 0));
    root.m_171599_("left_shank", CubeListBuilder.m_171558_(), PartPose.m_171419_(6, 8, 0));
    return LayerDefinition.m_171565_(mesh, 64, 64);
  }

  @Override
  public ModelPart m_142109_() {
    return root;
  }

  @Override
  public void m_6839_(T entity, float limb, float amount, float partial) {
    // Resolves puppet first; without a NingyoBlocks source nothing is posed and m_7695_ draws
    // nothing.
    of(entity);
    if (puppet == null) return;
    this.together = puppet.together(partial);
    // Reset every part to its default pose before posing.
    root.m_171331_().forEach(ModelPart::m_233569_);
    // Example: limb 0, amount 0.5 gives cos(0) * 0.7 * min(1, 0.8) = 0.56 rad, and amount at or
    // above 0.625 gives the full 0.7 amplitude.
    float swing = Mth.m_14089_(limb * 0.45f) * 0.7f * Math.min(1f, amount * 1.6f);
    rightShank.f_104203_ = swing;
    leftShank.f_104203_ = -swing;
    // Each arm swings at half the leg angle and opposite to the leg on its side.
    rightArm.f_104203_ = -swing * 0.5f;
    leftArm.f_104203_ = swing * 0.5f;
    rightArm.f_104205_ = 0.06f;
    leftArm.f_104205_ = -0.06f;

    // A punch: wind-up, strike and recovery on the arm the puppet picks.
    float blow = puppet.blow(partial);
    if (blow >= 0.0F) {
      // A negative blow means no punch. total ≈ 0.4286: wind-up rises until about 0.236, the
      // strike peaks at total while the wind-up falls back, then the strike eases back to 0 at
      // blow 1. Example: blow 0.3 gives wind ≈ 0.667 and strike ≈ 0.333, so the arm's x angle ≈
      // 0.467 - 0.55 = -0.083.
      final float total = 0.30f / 0.70f;
      float wind = blow < total * 0.55f ? blow / (total * 0.55f) : Math.max(0F, 1f - (blow - total * 0.55f) / (total * 0.45f));
      float strike = blow < total * 0.55f ? 0F : blow < total ? (blow - total * 0.55f) / (total * 0.45f) : 1f - (blow - total) / (1f - total);
      // The sign flips mirror the arm twist and the body turn for a left-hand punch.
      boolean dominant = puppet.rightFist();
      ModelPart hand = dominant ? rightArm : leftArm;
      hand.f_104203_ = 0.7f * wind - 1.65f * strike;
      hand.f_104204_ = (dominant ? -0.20f : 0.20f) * strike;
      body.f_104204_ = (dominant ? 1f : -1f) * (0.35f * wind - 0.45f * strike);
      body.f_104203_ = 0.18f * strike;
    }
  }

  private void of(LivingEntity entity) {
    this.drawnOn = entity;
    // An entity that is itself NingyoBlocks is used directly; otherwise JakeNingyoLook supplies
    // the looks and may yield null.
    this.puppet = entity instanceof NingyoBlocks blocks ? blocks : JakeNingyoLook.of(entity);
  }

  @Override
  public ModelPart m_5585_() {
    return head;
  }

  @Override
  public void m_6002_(HumanoidArm arm, PoseStack pose) {
    // Body transform first, because the arms are its children and their pose is relative to it.
    body.m_104299_(pose);
    (arm == HumanoidArm.RIGHT ? rightArm : leftArm).m_104299_(pose);
  }

  public void renderArm(LivingEntity entity, PoseStack pose, VertexConsumer builder, int light, int overlay, boolean right) {
    of(entity);
    if (puppet != null) {
      // apart 0 keeps the pieces whole regardless of together, and the white colour leaves only
      // the block tint.
      pieces(pose, builder, light, overlay, 1f, 1f, 1f, ARM, 0f, right ? 3 : 6);
    }
  }

  @Override
  public void m_6973_(T entity, float limb, float amount, float ageInTicks, float headYaw, float headPitch) {
    // All posing happens in m_6839_.
  }

  @Override
  public void m_7695_(PoseStack poseStack, VertexConsumer builder, int light, int overlay, float red, float green, float blue, float alpha) {
    if (puppet == null) return;
    // Example: together 0.25 gives apart 0.75.
    float apart = 1f - together;

    poseStack.m_85836_();
    // Body, head and arms share this body transform; it is popped before the legs, which hang from
    // root.
    body.m_104299_(poseStack);
    pieces(poseStack, builder, light, overlay, red, green, blue, BODY, apart, 0);
    part(poseStack, builder, light, overlay, red, green, blue, head, NECK, apart, 1);
    part(poseStack, builder, light, overlay, red, green, blue, rightArm, ARM, apart, 3);
    part(poseStack, builder, light, overlay, red, green, blue, leftArm, ARM, apart, 6);
    poseStack.m_85849_();
    part(poseStack, builder, light, overlay, red, green, blue, rightShank, LEG, apart, 9);
    part(poseStack, builder, light, overlay, red, green, blue, leftShank, LEG, apart, 11);
  }

  /**
   * Wraps the joint's transform in its own push and pop, so sibling parts start again from the
   * body or root pose.
   */
  private void part(PoseStack pose, VertexConsumer builder, int light, int overlay, float r, float g, float b,
                    ModelPart joint, List<Piece> panels, float apart, int salt) {
    pose.m_85836_();
    joint.m_104299_(pose);
    pieces(pose, builder, light, overlay, r, g, b, panels, apart, salt);
    pose.m_85849_();
  }

  /** Draws a limb's pieces, each flying off on its own path as {@code apart} grows. */
  private void pieces(PoseStack pose, VertexConsumer builder, int light, int overlay, float r, float g, float b,
                      List<Piece> panels, float apart, int salt) {
    // salt + i gives every piece of the doll its own index from 0 to 12, because the salts 0, 1,
    // 3, 6, 9 and 11 skip past the sizes of the earlier lists.
    for (int i = 0; i < panels.size(); i++) {
      Piece panel = panels.get(i);
      pose.m_85836_();
      if (apart > 0f) {
        // Each piece gets its own flight path, spin, and shrink.
        float angle = (salt + i) * 2.399f;
        // With the puppet apart the lift is an arc, peaking at -24 px (upward) at apart 0.5 and
        // back to 0 at apart 1; otherwise the offset grows linearly to +24 px at apart 1.
        float rise = puppet.isApart() ? -HIGH * Mth.m_14031_(apart * 3.1415927F) : HIGH * apart;
        // Dividing by 16 turns pixels into model units; at full apart a piece moves 70 px along
        // its own horizontal direction.
        pose.m_252880_(Mth.m_14089_(angle) * FAR * apart / 16f, rise / 16f, Mth.m_14031_(angle) * FAR * apart / 16f);
        // Rotation and scale are done around the piece centre by moving there and back. For the
        // body piece this is (0, -0.625, 0).
        float cx = (panel.x + panel.w / 2f) / 16f, cy = (panel.y + panel.h / 2f) / 16f, cz = (panel.z + panel.d / 2f) / 16f;
        pose.m_252880_(cx, cy, cz);
        pose.m_252781_(Axis.f_252436_.m_252961_((angle + 3f) * apart));
        pose.m_252781_(Axis.f_252529_.m_252961_(apart * 2.2f));
        // Pieces keep full size until apart reaches 2/3 and vanish at 1; apart 0.8 gives 0.6.
        float shrink = Mth.m_14036_((1f - apart) * 3f, 0f, 1f);
        pose.m_85841_(shrink, shrink, shrink);
        pose.m_252880_(-cx, -cy, -cz);
      }
      box(pose, builder, light, overlay, r, g, b, panel);
      pose.m_85849_();
    }
  }

  /** Draws a piece as a box, each face wearing its block's sprite and tint,
      split into tiles of at most 16 px. */
  private void box(PoseStack pose, VertexConsumer builder, int light, int overlay, float r, float g, float b, Piece p) {
    // The piece's block index picks the state whose baked model supplies each face's sprite.
    BlockState state = puppet.look(p.block);
    BakedModel model = Minecraft.m_91087_().m_91289_().m_110910_(state);
    for (Direction face : Direction.values()) {
      random.m_188584_(42L);
      List<BakedQuad> quads = model.m_213637_(state, face, random);
      // A face with no quads falls back to the model's particle sprite and is never tinted.
      TextureAtlasSprite sprite = quads.isEmpty() ? model.m_6160_() : quads.get(0).m_173410_();
      // A tinted quad takes the block colour at the entity's position and level, so grass-like
      // blocks match the local biome.
      int tint = (quads.isEmpty() || !quads.get(0).m_111304_()) ? 0xFFFFFF
          : Minecraft.m_91087_().m_91298_().m_92577_(state, drawnOn.m_9236_(), drawnOn.m_20183_(), quads.get(0).m_111305_());
      // Example: tint 0x80FF00 with white input gives about 0.502, 1.0 and 0.0.
      float fr = r * ((tint >> 16) & 255) / 255f, fg = g * ((tint >> 8) & 255) / 255f, fb = b * (tint & 255) / 255f;

      boolean sideways = face.m_122434_() == Direction.Axis.Y;
      // East and west faces run along the depth, up and down faces use depth as their second
      // extent, and all others use width and height.
      int uExtent = face.m_122434_() == Direction.Axis.X ? p.d : p.w;
      int vExtent = sideways ? p.d : p.h;
      // Faces are cut into tiles of at most 16 px, so the sprite repeats rather than stretches. A
      // 24 px wide face gives tiles at u 0 (16 px) and u 16 (8 px).
      for (int u = 0; u < uExtent; u += 16) {
        for (int v = 0; v < vExtent; v += 16) {
          face(pose.m_85850_(), builder, light, overlay, fr, fg, fb, p, face, sprite, u, v, Math.min(16, uExtent - u), Math.min(16, vExtent - v));
        }
      }
    }
  }

  /** One tile of a piece's face at offset ({@code u0}, {@code v0}) with size {@code du} x {@code dv} px. */
  private void face(PoseStack.Pose pose, VertexConsumer builder, int light, int overlay, float r, float g, float b,
                    Piece p, Direction face, TextureAtlasSprite sprite, int u0, int v0, int du, int dv) {
    // Corners go (0,0), (du,0), (du,dv), (0,dv) in tile pixels, and the same values serve as
    // sprite pixel coordinates.
    for (int corner = 0; corner < 4; corner++) {
      float a = corner == 1 || corner == 2 ? du : 0;
      float c = corner >= 2 ? dv : 0;
      // The face's own axis is pinned to the near or far side, EAST, SOUTH and DOWN taking the far
      // one, while the other two axes follow the tile offset plus the corner.
      float nx = face.m_122434_() == Direction.Axis.X ? p.x + (face == Direction.EAST ? p.w : 0) : p.x + u0 + a;
      float ny = face.m_122434_() == Direction.Axis.Y ? p.y + (face == Direction.UP ? 0 : p.h) : p.y + v0 + c;
      float nz = face.m_122434_() == Direction.Axis.Z ? p.z + (face == Direction.SOUTH ? p.d : 0)
          : face.m_122434_() == Direction.Axis.X ? p.z + u0 + a : p.z + v0 + c;
      // The normal's y is negated because this model's y grows downward.
      builder.m_252986_(pose.m_252922_(), nx / 16f, ny / 16f, nz / 16f)
          .m_85950_(r, g, b, 1f)
          .m_7421_(sprite.m_118367_(a), sprite.m_118393_(c))
          .m_86008_(overlay)
          .m_85969_(light)
          .m_252939_(pose.m_252943_(), face.m_122429_(), -face.m_122430_(), face.m_122431_())
          .m_5752_();
    }
  }
}
