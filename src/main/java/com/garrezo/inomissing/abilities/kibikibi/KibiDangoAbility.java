/*
 * Registers the Kibi Dango ability and, on the server, turns a paid use into a KibiDangoItem stack
 * made for the user. The stack goes to a player's empty main hand, else into the player's
 * inventory, else it is dropped at the entity. Any other living user always gets it dropped. A
 * sound, a cheek-pinch animation and one glint at the cheek follow, then the cooldown.
 */
package com.garrezo.inomissing.abilities.kibikibi;

import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.items.KibiDangoItem;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/// Kibi Kibi no Mi: the user pulls a dango from its cheek, paid for with
/// hunger. The dango goes into the user's empty main hand, else its inventory,
/// else it is dropped.
public class KibiDangoAbility extends Ability {

    private static final float COOLDOWN = 40f;
    /**
     * Labels for the two tooltip stats, shown with the values 5 and 10 and the unit "s" in the
     * builder below.
     */
    private static final Component STAT_HELD = MissingRegistry.stat("kibi_smile_player_held", "SMILE Player Cannot Harm the User");
    private static final Component STAT_WAITS = MissingRegistry.stat("kibi_smile_player_waits", "SMILE Player Takes No Dango After");

    /**
     * Registration lists six description lines but sets no goal wrapper, unlike Dan-boshi, so this
     * core gives NPCs no goal for using it.
     */
    public static final RegistryObject<AbilityCore<KibiDangoAbility>> INSTANCE = MissingRegistry.registerAbility("kibi_dango", "Kibi Dango", (abilityId, builder) -> {
        Component[] desc = AbilityHelper.registerDescriptionText("inomissing", abilityId, ImmutablePair.of("The user pulls a dango from their cheek. It costs hunger, more when several are made in a row.", null),
                ImmutablePair.of("An animal or an NPC who ate a SMILE, given a dango, serves the user, it follows them, fights for them and obeys Command. A real Zoan user does not eat it.", null),
                ImmutablePair.of("A second dango makes a servant stronger and tougher, and heals it.", null),
                ImmutablePair.of("Sneaking and clicking a servant twice with an empty hand sends it away.", null),
                ImmutablePair.of("A player who ate a SMILE and is given a dango cannot harm the user for a while, only where players may fight, then takes no dango for a while.", null),
                ImmutablePair.of("Holding a dango or sneaking, the user sees a dango over the head of each servant.", null));
        return new AbilityCore.Builder<KibiDangoAbility>(abilityId, builder, AbilityCategory.DEVIL_FRUITS, KibiDangoAbility::new)
                .addDescriptionLine(desc)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN))
                .addAdvancedDescriptionLine(KibiHelper.HUNGER_LINES)
                .addAdvancedDescriptionLine(KibiHelper.FED_LINES)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, (e, a) -> new AbilityStat.Builder(STAT_HELD, 5).withUnit(Component.m_237113_("s")).build().getStatDescription(),
                        (e, a) -> new AbilityStat.Builder(STAT_WAITS, 10).withUnit(Component.m_237113_("s")).build().getStatDescription())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/kibi_dango.png"))
                .build("inomissing");
    });

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * As in Dan-boshi, the slot is greyed unless KibiHelper.fedEnough holds, and each use goes to
     * onUseEvent.
     */
    public KibiDangoAbility(AbilityCore<KibiDangoAbility> core) {
        super(core);
        this.addComponents(this.animationComponent);
        GreyedSlots.unless(this, KibiHelper::fedEnough);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Work happens only on the server side, and the ServerLevel cast for the glint further
        // down relies on that.
        if (!(entity.m_9236_().m_5776_())) {
            // A failed payment makes no dango and sets a short cooldown of 10 instead of COOLDOWN
            // (40).
            if (!KibiHelper.pay(entity)) {
                this.cooldownComponent.startCooldown(entity, 10);
                return;
            }
            // The stack is built for this user, so what it carries can differ from one user to
            // another.
            ItemStack dango = KibiDangoItem.make(MissingItems.KIBI_DANGO.get(), entity);
            // Only players fill the main hand; a player holding anything there falls through to
            // the inventory branch.
            if (entity instanceof Player && entity.m_21205_().m_41619_()) {
                entity.m_21008_(InteractionHand.MAIN_HAND, dango);
            } else if (!(entity instanceof Player player) || !player.m_150109_().m_36054_(dango)) {
                entity.m_19983_(dango);
            }
            entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12470_, SoundSource.PLAYERS, 0.9F, 1.4F);
            this.animationComponent.start(entity, MissingAnimations.KIBI_CHEEK_PINCH, 10);
            // A glint at the user's cheek, scaled to the entity's size.
            Vec3 cheek = entity.m_20154_().m_82537_(new Vec3(0.0D, 1.0D, 0.0D)).m_82541_().m_82490_(0.25D * entity.m_20205_() / 0.6D);
            // The glint sits at eye level plus the sideways offset, lowered by 0.15 × height /
            // 1.8, which is 0.15 for a height of 1.8.
            KibiHelper.glints((ServerLevel) entity.m_9236_(), entity.m_146892_().m_82549_(cheek).m_82520_(0.0D, -0.15D * entity.m_20206_() / 1.8D, 0.0D), 1, 0.0D, 0.0D);
            // As in Dan-boshi, the full cooldown starts only after a dango has been paid for and
            // handed out.
            this.cooldownComponent.startCooldown(entity, COOLDOWN);
        }
    }
}
