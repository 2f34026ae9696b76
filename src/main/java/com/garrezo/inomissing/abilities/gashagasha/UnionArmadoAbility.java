/*
 * A sized transformation into a mech, built on TimedSizeFormAbility with GashaMech holding each
 * size's scale, punch, armor, cooldown, duration and name. The constructor adds use checks for NPC
 * room, for NPCs that must use Blindado first and for materials, then sets the base mech stats.
 * Hook methods give the colossus bonus id and name, the morph for each size and the minimum
 * cooldown share. Entering the form pays materials, adds the colossus extras and plays build
 * effects. Leaving plays a scrap effect. The static assembly method reports build progress for
 * drawing.
 */
package com.garrezo.inomissing.abilities.gashagasha;

import com.garrezo.akumalib.api.abilities.TimedSizeFormAbility;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.morphs.GiantRoom;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

public class UnionArmadoAbility extends TimedSizeFormAbility<GashaMech> {
   /** id of the extra modifiers the colossus form applies on top of the mech. */
   private static final UUID COLOSSUS_BONUS = UUID.fromString("5d0e7a42-91c3-4f6b-8e2a-3b7d6c9f1a84");

   /** share of the full cooldown that always applies. */
   private static final float LEAST_COOLDOWN = 0.2F;
   /** attack speed penalty of the mech. */
   private static final double SLOW_BLOWS = -0.15D;
   /** extra attack speed penalty of the colossus. */
   private static final double COLOSSUS_SLOW_BLOWS = -0.18D;
   /** extra movement speed penalty of the colossus. */
   private static final double COLOSSUS_SLOW_WALK = -0.20D;
   /** ticks the mech takes to assemble. */
   private static final float ASSEMBLE = 20.0F;

   /**
    * Labels for the per-size tooltip stats built below.
    */
   private static final Component STAT_SIZE = MissingRegistry.stat("size", "Size");
   private static final Component STAT_PUNCH = MissingRegistry.stat("giant_punch", "Fist Damage");
   private static final Component STAT_ARMOR = MissingRegistry.stat("golem_armor", "Armor");

   public static final RegistryObject<AbilityCore<UnionArmadoAbility>> INSTANCE = MissingRegistry.registerAbility(
         "union_armado", "Unión Armado", (id, name) -> {
            Component[] description = AbilityHelper.registerDescriptionText("inomissing", id, new Pair[] {
                  ImmutablePair.of(
                        "The user creates a giant mech around them, increasing the damage and the range of their punches and their armor, but making them slower.",
                        null),
                  ImmutablePair.of(
                        "The size can be changed before using it. The colossus looks like the ground it was made on, lasts less and has a longer cooldown.",
                        null),
                  ImmutablePair.of(
                        "Building the mech takes metal blocks near the user, or 8 iron ingots and 2 copper ingots from the inventory.",
                        null)
            });

            AbilityCore.Builder<UnionArmadoAbility> builder = new AbilityCore.Builder<UnionArmadoAbility>(id, name,
                  AbilityCategory.DEVIL_FRUITS, UnionArmadoAbility::new).addDescriptionLine(description);
            // one tooltip section per size: name, cooldown, duration and stats
            for (GashaMech sized : GashaMech.values()) {
               // Each size gets its own tooltip block; the cooldown shown runs from 20% of the
               // full value to the full value, so a full cooldown of 1000 shows 200 to 1000.
               builder.addAdvancedDescriptionLine( //
                     AbilityDescriptionLine.NEW_LINE, //
                     (e, a) -> sized.displayName.m_6881_().m_6270_(Style.f_131099_
                           .m_131140_(ChatFormatting.GREEN)),
                     CooldownComponent.getTooltip(sized.cooldown * LEAST_COOLDOWN, sized.cooldown),
                     ContinuousComponent.getTooltip(sized.hold), (e, a) -> new AbilityStat.Builder(STAT_SIZE,
                           sized.scale).withSign("x").withBuff(true).build().getStatDescription(),
                     (e, a) -> new AbilityStat.Builder(STAT_PUNCH, sized.punch).withSign("+")
                           .withBuff(true).build().getStatDescription(),
                     (e, a) -> new AbilityStat.Builder(STAT_ARMOR, sized.armor).withSign("+")
                           .withBuff(true).build().getStatDescription());
            }
            // ZoanForms.Hold is added as the goal wrapper.
            return builder.addGoalWrapper(ZoanForms.Hold::new)
                  .setIcon(new ResourceLocation("inomissing", "textures/abilities/union_armado.png"))
                  .build("inomissing");
         });

   public UnionArmadoAbility(AbilityCore<UnionArmadoAbility> core) {
      super(core, GashaMech.class);

      // GiantRoom.forNpc is given the mech morph.
      this.addCanUseCheck(GiantRoom.forNpc(MissingMorphs.GASHA_MECH));
      // NPCs that should use Blindado first may not assemble the mech
      this.addCanUseCheck((entity, ability) -> {
         // Only non-players that blindadoFirst flags are refused, with no message; players always
         // pass this check.
         return !(entity instanceof Player) && GashaHelper.blindadoFirst(entity)
               ? Result.fail(null)
               : Result.success();
      });

      // building the mech needs materials unless already in a mech
      Ability.ICanUseEvent withMaterials = (entity, ability) -> {
         // Materials are needed only when the user is not already in a mech.
         return GashaHelper.mech(entity) != null ? Result.success()
               : GashaParts.costing(GashaParts.MECH).canUse(entity, ability);
      };
      this.addCanUseCheck(withMaterials);
      // The same check greys the slot, so it looks disabled exactly when materials are lacking.
      GreyedSlots.unless(this, withMaterials);

      // These are the mech-size stats; the colossus gets its extra punch, armor and slowdown
      // through giantBonuses in onTaken.
      MorphStats.on(this.statsComponent, INSTANCE, "Union Armado")
            .punch(GashaMech.MECH.punch)
            .armor(GashaMech.MECH.armor)
            .knockbackResistance(0.5D)
            .stepHeight(1.0D)
            .entityReach(2.0D)
            .blockReach(2.0D)
            .attackSpeed(SLOW_BLOWS, AttributeModifier.Operation.MULTIPLY_TOTAL)
            .fallResistance(6.0D);
   }

   public boolean isAssembled() {
      return this.isTaken();
   }

   /**
    * how far the mech has assembled, 0 to 1 over ASSEMBLE ticks; 1 when not in
    * the form.
    */
   public static float assembly(LivingEntity entity) {
      // Returns 1 when the ability is not equipped or the form is not active, so drawing code
      // shows a complete mech.
      UnionArmadoAbility self = AbilityCapability.get(entity)
            .map((cap) -> (UnionArmadoAbility) cap.getEquippedAbility(INSTANCE.get())).orElse(null);
      // Ten ticks into the form give 10 / 20 = 0.5, and from 20 ticks on the result stays 1.
      return self == null || !self.isTaken() ? 1.0F
            : Math.min(1.0F, self.continuousComponent.getContinueTime() / ASSEMBLE);
   }

   protected UUID sizeBonusId() {
      // The fixed UUID names the colossus bonus modifiers.
      return COLOSSUS_BONUS;
   }

   protected String sizeBonusName() {
      return "Union Armado Colossus";
   }

   @Override
   protected MorphInfo morphOf(GashaMech sized) {
      // Both colossus and mech morphs come from the registry; any size other than the colossus
      // uses the mech morph.
      return sized == GashaMech.COLOSSUS ? (MorphInfo) MissingMorphs.GASHA_COLOSSUS.get()
            : (MorphInfo) MissingMorphs.GASHA_MECH.get();
   }

   protected float leastCooldownShare() {
      // The same 0.2 share the tooltip uses for its lowest cooldown.
      return LEAST_COOLDOWN;
   }

   /**
    * the block the mech is built from: the ground under the user for the
    * colossus when it is a solid model block, otherwise a default block.
    */
   private static BlockState matter(LivingEntity entity, GashaMech form) {
      // Reads the block at the position under the user.
      BlockState ground = entity.m_9236_().m_8055_(entity.m_20097_());
      // Only the colossus takes on the ground's look, and only when that block is not air and
      // renders as a model.
      return form == GashaMech.COLOSSUS && !ground.m_60795_() && ground.m_60799_() == RenderShape.MODEL
            ? ground
            : Blocks.f_50075_.m_49966_();
   }

   @Override
   protected void onTaken(LivingEntity entity, GashaMech form) {
      // Payment, bonuses and effects run only on the server.
      if (!(entity.m_9236_() instanceof ServerLevel level)) {
         return;
      }

      GashaParts.pay(entity, GashaParts.MECH);
      GashaHelper.putCannonAway(entity);

      // the colossus adds its difference over the mech and slows further
      if (form == GashaMech.COLOSSUS) {
         // Adds only the difference over the mech values, because the base stats already give the
         // mech's punch and armor; if the mech had 10 punch and the colossus 25, the bonus would
         // be 15.
         giantBonuses(entity, GashaMech.COLOSSUS.punch - GashaMech.MECH.punch,
               GashaMech.COLOSSUS.armor - GashaMech.MECH.armor,
               COLOSSUS_SLOW_BLOWS, COLOSSUS_SLOW_WALK);
      }

      float grow = form.scale;
      // A form scale of 3 gives a height of 5.4; the burst is centred at 40% of that height.
      double height = 1.8D * grow;
      level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, matter(entity, form)),
            entity.m_20185_(), entity.m_20186_() + height * 0.40D, entity.m_20189_(),
            30 * (int) grow,
            grow * 0.30D, height * 0.30D, grow * 0.30D, 0.10D);
      level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11671_, SoundSource.PLAYERS, 2.0F, 0.5F);
      level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12009_, SoundSource.PLAYERS, 2.0F, 0.5F);

      // shards rise up the body in five layers, one every 4 ticks
      float widen = SizeScale.get(entity);
      for (int i = 0; i < 5; i++) {
         // Layers sit at 0, 25, 50, 75 and 100% of the height, run at 0, 4, 8, 12 and 16 ticks.
         double layer = height * i / 4.0D;
         AkumaTickQueue.runIn(i * 4, () -> {
            // The position is read when the task runs, so the shards follow a moving user.
            GashaParticles.shards(level, entity.m_20182_().m_82520_(0.0D, layer, 0.0D), 6,
                  grow * 0.5D, widen * grow / 2.0F);
         });
      }
   }

   @Override
   protected void onLeft(LivingEntity entity, GashaMech form) {
      if (!(entity.m_9236_() instanceof ServerLevel level)) {
         return;
      }

      float grow = form.scale;
      // Twelve scrap pieces burst one block per unit of form scale above the feet, sized by both
      // scales as in onTaken.
      GashaParticles.scrap(level, entity.m_20182_().m_82520_(0.0D, 1.0D * grow, 0.0D), 12, grow * 0.5D,
            SizeScale.get(entity) * grow / 2.0F);
      level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12018_, SoundSource.PLAYERS, 2.0F, 0.4F);
   }
}
