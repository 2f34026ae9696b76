/*
 * Dresses other entities in the outfit the user has chosen in FukuWardrobe, spending one seed from
 * the user's bag. The allies method finds the targets. For a non-awakened user that is the first
 * dressable entity in sight within REACH. For an awakened user it is every dressable entity within
 * AWAKENED_RADIUS of the user's position. The same lookup backs the server-side use check, which
 * refuses with a message when it finds nobody, and the use event, which keeps only targets with
 * room, checks the seed, then undoes and dresses each one.
 */
package com.garrezo.inomissing.abilities.fukufuku;

import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

public class DressUpAbility extends Ability {

    /**
     * Length of the single-target sight line for a non-awakened user; AWAKENED_RADIUS is the area
     * radius used instead once awakened.
     */
    private static final float REACH = 5.0F;
    public static final float AWAKENED_RADIUS = 8.0F;

    private static final float COOLDOWN = 200.0F;

    public static final RegistryObject<AbilityCore<DressUpAbility>> INSTANCE =
            MissingRegistry.registerAbility("dress_up", "Dress Up", (id, name) -> {
                // Entry 0 is the non-awakened text and entry 1 the awakened one, matched by index
                // in Awakened.either below.
                Component[] d = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("The user turns a leaf or a stone from their bag into the chosen outfit on the ally they are looking at. The ally's own armor goes back to the ally's bag. A player must be crouching to be dressed.", null),
                        Pair.of("The user makes the chosen outfit §6out of nothing §ron §6all the allies nearby§r. Their own armor goes back to their bags. A player must be crouching to be dressed.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, DressUpAbility::new)
                        .addDescriptionLine(Awakened.either(
                                (entity, ability) -> d[0],
                                (entity, ability) -> d[1]))
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                Awakened.either(
                                        RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                        RangeComponent.getTooltip(AWAKENED_RADIUS, RangeComponent.RangeType.AOE)),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/dress_up.png"))
                        .build("inomissing");
            });

    public DressUpAbility(AbilityCore<DressUpAbility> core) {
        super(core);

        this.addCanUseCheck((entity, ability) -> {
            // Only the server runs the lookup; on the client the check always passes.
            if (!entity.m_9236_().m_5776_() && allies(entity, ability).isEmpty()) {
                return Result.fail(Component.m_237115_("ability.inomissing.nobody_to_dress"));
            }
            return Result.success();
        });

        this.addUseEvent(this::onUseEvent);
    }

    /**
     * The first dressable entity in the user's line of sight within reach.
     *
     * @param entity The entity using this ability.
     * @return The target, or null if there is none.
     */
    private static @Nullable LivingEntity target(LivingEntity entity) {
        // Each candidate must pass FukuGarb.canDress for this user and the protection check for
        // this ability at the candidate.
        return AkumaTargeting.firstInSight(entity, REACH,
                other -> FukuGarb.canDress(entity, other)
                        && AkumaProtection.canUseAbilityAt(other, INSTANCE.get()));
    }

    /**
     * Every ally that can be dressed at this moment.
     *
     * @param entity The entity using this ability.
     * @param ability The ability being utilised.
     */
    private static List<LivingEntity> allies(LivingEntity entity, IAbility ability) {
        if (Awakened.isAwakened(entity)) {
            // Awakened users take every entity within 8 of their own position that passes the same
            // two filters as target.
            return AkumaTargeting.around(entity, ability, entity.m_20182_(), AWAKENED_RADIUS, other -> FukuGarb.canDress(entity, other) && AkumaProtection.canUseAbilityAt(other, INSTANCE.get())
            );
        }

        LivingEntity one = target(entity);
        // Wrapping the single target keeps both cases a list, empty when nothing is in sight.
        return one == null ? List.of() : List.of(one);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_()) {
            return;
        }

        // Targets are looked up again at use time rather than reused from the use check.
        List<LivingEntity> allies = allies(entity, ability);
        if (allies.isEmpty()) {
            return;
        }

        // Allies without room are dropped silently; the user only gets a message when none is
        // left.
        List<LivingEntity> roomy = allies.stream().filter(FukuGarb::hasRoom).toList();
        if (roomy.isEmpty()) {
            if (entity instanceof Player player) {
                player.m_5661_(
                        Component.m_237115_("ability.inomissing.no_room_to_dress"), true);
            }
            return;
        }

        // The seed is checked after the room filter, so a use that would dress nobody never
        // reaches spendSeed.
        if (!FukuGarb.hasSeed(entity)) {
            if (entity instanceof Player player) {
                player.m_5661_(
                        Component.m_237115_("ability.inomissing.needs_leaf_or_stone"), true);
            }
            return;
        }

        // One seed covers every ally: an awakened user with three roomy allies spends a single
        // seed and passes that same item to all three dress calls.
        Item seed = FukuGarb.spendSeed(entity);
        for (LivingEntity one : roomy) {
            // dress gets the ally as its first argument and the user as its second, where Doron
            // passes the user for both.
            FukuGarb.undo(one);
            FukuGarb.dress(one, entity, FukuWardrobe.chosen(entity),
                    seed);
        }
        // One cooldown of 200 starts however many allies were dressed.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
