package com.garrezo.inomissing.abilities.rakiraki;

import com.garrezo.akumalib.api.abilities.GaugePassiveAbility;
import com.garrezo.akumalib.util.AkumaGauge;
import com.garrezo.akumalib.util.AttributeBonusHelper;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.UUID;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.AlwaysActiveAbilityWrapperGoal;

/**
 * Insolent Luck: a passive reserve of stolen luck that slowly wears away. While some is left, attacks aimed at
 * the user may miss ({@link #dodgeChance}), and from half the reserve the user gains the vanilla Luck attribute
 * ({@link #syncLuck}).
 */
public class InsolentLuckAbility extends GaugePassiveAbility {

   /** The whole reserve. */
   public static final float MAX = 100.0F;
   /** Ticks between each point of reserve that wears away. */
   public static final int WEAR_EVERY = 120;
   /** How often incoming blows miss at a full reserve; the chance scales down with the reserve ({@link #dodgeChance}). */
   public static final float DODGE = 0.85F;
   /** Luck spent per blow that misses. */
   public static final float DODGE_COST = 10.0F;
   /** The reserve levels where each bonus point of Luck unlocks. */
   public static final float[] LUCK_STEPS = { 50.0F, 70.0F, 90.0F };
   /** Under the Luck effect the reserve wears away this many times slower. */
   public static final int LUCKY_SLOWER = 2;

   /** Id of the Luck attribute modifier this ability keeps in sync. */
   private static final UUID LUCK_ID = UUID.fromString("5c1d7a2e-8b44-4e0f-9a6d-2f3b8c1e4d42");

   private static final Component STAT_LUCK_50 = MissingRegistry.stat("raki_luck_50", "Luck at 50% Reserve");
   private static final Component STAT_LUCK_70 = MissingRegistry.stat("raki_luck_70", "Luck at 70% Reserve");
   private static final Component STAT_LUCK_90 = MissingRegistry.stat("raki_luck_90", "Luck at 90% Reserve");
   private static final Component STAT_LUCKY_DRAIN = MissingRegistry.stat("raki_lucky_wear",
         "Reserve Lasts, Under Luck");
   private static final Component STAT_DODGE = MissingRegistry.stat("raki_dodge", "Dodge Chance at Full Luck");
   private static final Component STAT_DODGE_COST = MissingRegistry.stat("raki_dodge_cost", "Luck per Dodge");

   private static final int BAR_WIDTH = 40;
   private static final int BAR_HEIGHT = 3;

   public static final RegistryObject<AbilityCore<InsolentLuckAbility>> INSTANCE = MissingRegistry.registerAbility("raki_insolent_luck", "Insolent Luck", (id, name) -> {
      Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
            ImmutablePair.of("The user's stolen luck, up to 100. It slowly goes back to its owners. "
                  + "While some is left, blows and shots aimed at the user may miss, more often the more luck is left. "
                  + "Each miss spends luck, wanted or not. "
                  + "From half the reserve the user gains Minecraft's Luck, better fishing and loot. "
                  + "Under the Luck effect the reserve lasts longer", (String)null));
      return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, InsolentLuckAbility::new)
            .addDescriptionLine(desc)
            .addAdvancedDescriptionLine(
                  AbilityDescriptionLine.NEW_LINE,
                  (entity, ability) -> new AbilityStat.Builder(STAT_DODGE, Math.round(DODGE * 100.0F))
                        .withUnit(Component.m_237113_("%")).build().getStatDescription(),
                  (entity, ability) -> new AbilityStat.Builder(STAT_DODGE_COST, DODGE_COST)
                        .build().getStatDescription(),
                  (entity, ability) -> new AbilityStat.Builder(STAT_LUCK_50, 1.0F)
                        .withSign("+").withBuff(true).build().getStatDescription(),
                  (entity, ability) -> new AbilityStat.Builder(STAT_LUCK_70, 2.0F)
                        .withSign("+").withBuff(true).build().getStatDescription(),
                  (entity, ability) -> new AbilityStat.Builder(STAT_LUCK_90, 3.0F)
                        .withSign("+").withBuff(true).build().getStatDescription(),
                  (entity, ability) -> new AbilityStat.Builder(STAT_LUCKY_DRAIN, LUCKY_SLOWER)
                        .withSign("x").withBuff(true).build().getStatDescription())
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/raki_insolent_luck.png"))
            .addGoalWrapper(AlwaysActiveAbilityWrapperGoal::new)
            .build("inomissing");
   });

   public InsolentLuckAbility(AbilityCore<InsolentLuckAbility> core) {
      // The reserve starts empty, with 100 as its ceiling, and is saved under the "rakiLuck" key.
      super(core, MAX, 0.0F, "rakiLuck");
      this.addDuringPassiveEvent(this::onPassive);
   }

   private void onPassive(LivingEntity entity) {
      if (entity.m_9236_().m_5776_()) {
         return;
      }
      // Under the Luck effect the interval grows to 2 * 120 = 240 ticks, so one point wears away
      // every 12 seconds instead of every 6.
      int interval = entity.m_21023_(MobEffects.f_19621_) ? LUCKY_SLOWER * WEAR_EVERY : WEAR_EVERY;
      // The wear is keyed to the entity's own tick count, so it lands on exact multiples of the
      // interval and never drops the reserve below zero from here.
      if (entity.f_19797_ % interval == 0 && this.getValue() > 0.0F) {
         this.add(entity, -1.0F);
      }
   }

   /** Luck levels granted at this reserve: one per step reached. */
   public static int luckBonus(float reserve) {
      int level = 0;
      // The steps are checked independently, so a reserve of 75 reaches 50 and 70 and gives 2;
      // below 50 the bonus is 0.
      for (float step : LUCK_STEPS) {
         if (reserve >= step) {
            level++;
         }
      }
      return level;
   }

   /**
    * Keeps the player's Luck attribute carrying the bonus earned at the reserve's present level
    * (see {@link #luckBonus}); the modifier is only rewritten when the amount changes.
    */
   public static void syncLuck(Player player) {
      AttributeInstance luckAttr = player.m_21051_(Attributes.f_22286_);
      if (luckAttr == null) {
         return;
      }
      InsolentLuckAbility ability = RakiHelper.luck(player);
      // no bonus while the ability can't be used
      int bonus = ability != null && ability.canUse(player).isSuccess() ? luckBonus(ability.getValue()) : 0;
      AttributeModifier current = luckAttr.m_22111_(LUCK_ID);
      // Comparing against the stored amount avoids rewriting the modifier every call; a missing
      // modifier counts as 0, so no modifier is written while the bonus stays at 0.
      if ((current == null ? 0.0 : current.m_22218_()) != bonus) {
         AttributeBonusHelper.setTransient(player, Attributes.f_22286_, LUCK_ID, "Raki luck", bonus, AttributeModifier.Operation.ADDITION);
      }
   }

   /** Current dodge chance, scaled down with the reserve. */
   public float dodgeChance() {
      // The chance is linear in the reserve: at 40 of 100 it is 0.85 * 0.4 = 0.34.
      return DODGE * this.getFillRatio();
   }

   /** Whether the reserve can pay {@code cost} right now, without spending anything; non-players always can. */
   public boolean has(LivingEntity entity, float cost) {
      // This only checks; nothing is taken from the reserve. The pay method below is the one that
      // spends.
      return !(entity instanceof Player) || this.getValue() >= cost;
   }

   /** Spends {@code cost} from the reserve if it is there. Non-players never pay. */
   public boolean pay(LivingEntity entity, float cost) {
      // For players the result is whatever the spend call returns, so a short reserve can make the
      // payment fail.
      return !(entity instanceof Player) || this.spend(entity, cost);
   }

   @Override
   @OnlyIn(Dist.CLIENT)
   protected void drawGauge(Player player, GuiGraphics graphics, int guiLeft, int guiTop) {
      // a thin bar above the gauge whose fill follows the reserve, with tick marks at 15% and 25%
      AkumaGauge.draw(this, graphics, guiLeft, guiTop, "", 0xFFFFD447);
      int x = guiLeft - 4;
      int y = guiTop - 5;
      // The black rectangle is drawn one pixel larger on each side, framing the grey track painted
      // inside it.
      graphics.m_280509_(x - 1, y - 1, x + BAR_WIDTH + 1, y + BAR_HEIGHT + 1, 0xFF000000);
      graphics.m_280509_(x, y, x + BAR_WIDTH, y + BAR_HEIGHT, 0xFF46464E);
      // The fill width rounds 40 times the fill ratio, so a half reserve paints 20 pixels.
      graphics.m_280509_(x, y, x + Math.round(BAR_WIDTH * this.getFillRatio()), y + BAR_HEIGHT, 0xFFFFD447);
      float[] marks = { 15.0F, 25.0F };
      for (float mark : marks) {
         // The marks sit at fixed fractions of the bar: 15% lands at 6 pixels and 25% at 10 pixels
         // from the left edge.
         int tick = x + Math.round(BAR_WIDTH * mark / 100.0F);
         graphics.m_280509_(tick, y, tick + 1, y + BAR_HEIGHT, 0xFFFFFFFF);
      }
   }
}
