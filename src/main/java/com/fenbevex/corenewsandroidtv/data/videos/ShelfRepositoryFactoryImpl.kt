/*
 * Turns the operation requirements into the ordered list of shelf repositories. Each shelf entry
 * gets its own repository, which uses the video service to fetch its videos, and a
 * continue-watching repository is spliced in when the shelf file enables it. The whole chain
 * subscribes on the IO scheduler, and failures are printed, then passed on.
 */
package com.fenbevex.corenewsandroidtv.data.videos

import com.fenbevex.corenewsandroidtv.repository.continuewatching.ContinueWatchingRepository
import com.fenbevex.corenewsandroidtv.repository.shelf.requirements.ShelfOperationRequirementsRepository

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class ShelfRepositoryFactoryImpl(
    private val shelfVideosService: ShelfVideosService,
    private val shelfOperationRequirementsRepository: ShelfOperationRequirementsRepository,
    private val continueWatchingRepository: ContinueWatchingRepository
) : ShelfRepositoryFactory {

    private var shelfOperationRequirements: ShelfOperationRequirements = ShelfOperationRequirements.EMPTY

    override fun getShelfRepositories(): Single<List<ShelfRepository>> =
        shelfOperationRequirementsRepository.getRequirements().doOnSuccess { operationRequirements ->
            shelfOperationRequirements = operationRequirements
        }.map { shelfFileRequirements ->
                val shelfFile = shelfFileRequirements.shelfFileResponse
                val continueWatchingConfig = shelfFile.continueWatchingResponse
                val adConfiguration = shelfFileRequirements.adConfiguration
                val shelves = shelfFile.shelfEntries
                    .mapIndexed { i, shelf -> ShelfEntryShelfRepository(i, shelfVideosService, shelf) as ShelfRepository }
                    .toMutableList()

                // Insertion shifts later entries right: with three entries and position 1, the
                // order becomes entry0, continue watching, entry1, entry2. Each entry repository
                // keeps its pre-insertion index. A position past the list size throws and fails
                // the Single.
                if (continueWatchingConfig.isEnabled) {
                    shelves.add(continueWatchingConfig.position,
                        ContinueWatchingShelfRepository(continueWatchingConfig, adConfiguration,
                        continueWatchingRepository))
                }
                shelves.toList()
            }.doOnError {
                it.printStackTrace()
                println("getShelfRepositories(): ${Unit}")
            }.subscribeOn(Schedulers.io())
}
